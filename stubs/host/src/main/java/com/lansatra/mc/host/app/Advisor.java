/* Stand-in for the host program's workbench advisor (the host can't be had). When the window is open it
 * opens the example editor (id com.lansatra.mc.host.example.editor) if it is registered, then runs the
 * console commands of the command line: "--cmd NAME [ARG...]", repeatable, each NAME looked up in the
 * extension point com.lansatra.mc.host.commands. -Dmc.exitAfter=SECONDS closes the workbench after that long. */
package com.lansatra.mc.host.app;

import com.lansatra.mc.commands.IExecute;
import com.lansatra.mc.commands.Statement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class Advisor extends WorkbenchAdvisor {
	public static final String EXAMPLE_EDITOR = "com.lansatra.mc.host.example.editor";
	private final String[] m_args;

	public Advisor(String[] args) {
		m_args = args;
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				configurer.setInitialSize(new Point(1260, 1000));
				configurer.setTitle("MC");
			}

			@Override
			public void postWindowOpen() {
				openExample(configurer.getWindow().getActivePage());
				runCommands();
			}
		};
	}

	@Override
	public void postStartup() {
		Integer seconds = Integer.getInteger("mc.exitAfter");
		if (seconds != null) {
			getWorkbenchConfigurer().getWorkbench().getDisplay().timerExec(seconds * 1000,
					() -> getWorkbenchConfigurer().getWorkbench().close());
		}
	}

	private static void openExample(IWorkbenchPage page) {
		if (page != null && PlatformUI.getWorkbench().getEditorRegistry().findEditor(EXAMPLE_EDITOR) != null) {
			try {
				page.openEditor(new ExampleInput(), EXAMPLE_EDITOR);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	private void runCommands() {
		List<Statement> statements = new ArrayList<>();
		for (int i = 0; i < m_args.length; i++) {
			if ("--cmd".equals(m_args[i]) && i + 1 < m_args.length) {
				statements.add(new Statement(m_args[++i], new ArrayList<>()));
			} else if (!statements.isEmpty()) {
				statements.get(statements.size() - 1).getArguments().add(m_args[i]);
			}
		}
		IConfigurationElement[] commands = Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.lansatra.mc.host.commands");
		for (Statement statement : statements) {
			IConfigurationElement command = null;
			for (IConfigurationElement element : commands) {
				if (statement.getName().equalsIgnoreCase(element.getAttribute("name"))) {
					command = element;
				}
			}
			if (command == null) {
				System.out.println("Unknown command: " + statement.getName());
				continue;
			}
			try {
				boolean done = ((IExecute) command.createExecutableExtension("class")).execute(statement, System.out);
				System.out.println("Command " + statement.getName() + (done ? ": done" : ": failed"));
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/** The input of the example editor: nothing but a name. */
	static final class ExampleInput implements IEditorInput {
		@Override
		public boolean exists() {
			return false;
		}

		@Override
		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		@Override
		public String getName() {
			return "Example";
		}

		@Override
		public IPersistableElement getPersistable() {
			return null;
		}

		@Override
		public String getToolTipText() {
			return "Example";
		}

		@Override
		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof ExampleInput;
		}

		@Override
		public int hashCode() {
			return 1;
		}
	}
}
