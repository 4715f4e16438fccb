/*
 * Registers a test viewer class as component type test.viewer and builds it through GUIFactory.
 * Stub services are given for the toolkit, the workbench part site with its command service, and
 * the message manager. The test then checks the grid of top, left, viewer and bottom cells and the
 * context menu registration. It also checks that notifying the model refreshes the table and
 * reports the model status to the message manager. The rows, status and model are statics shared
 * with the Viewer subclass.
 */
package com.lansatra.mc.components.ui.base;

import static com.lansatra.mc.components.ui.ComponentModelTest.proxy;
import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.components.ui.ComponentModelTest;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.design.*;
import com.lansatra.mc.components.ui.services.ServiceLocator;
import com.lansatra.mc.core.StatusFactory;
import com.lansatra.mc.ui.model.fields.Field;
import java.util.*;
import java.util.List;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.*;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.*;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.Test;

/** A viewer component made through GUIFactory in a plain shell. */
public class AbstractViewerComponentTest {
	/**
	 * The factory creates Viewer itself from the registered class, so the test hands Viewer its
	 * data through statics.
	 */
	static final List<String> s_rows = new ArrayList<>(List.of("a"));
	static IStatus s_status;
	static final LayoutItem s_model = new LayoutItem(); // any Observable

	/** No right control; shows s_rows, refreshed when s_model changes. */
	public static final class Viewer extends AbstractViewerComponent {
		public Field[] createFields() {
			return new Field[0];
		}

		protected StructuredViewer createViewer(Composite parent) {
			TableViewer viewer = new TableViewer(parent);
			viewer.setContentProvider(ArrayContentProvider.getInstance());
			viewer.setInput(s_rows);
			// hookModelView links the viewer to s_model. The test shows that notifying the model
			// refreshes the table with the current rows.
			hookModelView(viewer, s_model);
			return viewer;
		}

		protected Composite createTopControl(Composite parent) {
			return new Composite(parent, SWT.NONE);
		}

		protected Composite createLeftControl(Composite parent) {
			return new Composite(parent, SWT.NONE);
		}

		protected Composite createBottomControl(Composite parent) {
			return new Composite(parent, SWT.NONE);
		}

		protected IStatus getModelStatus(Object model) {
			return s_status;
		}
	}

	private static void change(String row, IStatus status) {
		s_rows.add(row);
		s_status = status;
		// Observable notifies observers only after setChanged, so without it notifyObservers would
		// do nothing.
		s_model.setChanged();
		s_model.notifyObservers();
		// Processes all queued UI events, so any refresh posted to the display has run before the
		// assertions.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	@Test
	void builtThroughFactoryAndRefreshedByModel() throws Exception {
		ComponentModelTest.startPlugin("<plugin><extension point=\"com.lansatra.mc.components.ui.componentTypes\"><componentType id=\"test.viewer\" class=\""
				+ Viewer.class.getName() + "\"/></extension></plugin>");
		Shell shell = new Shell();
		CommandManager commands = new CommandManager();
		// Each ICommandService call is forwarded to the CommandManager method of the same name and
		// parameter types.
		ICommandService commandService = proxy(ICommandService.class, (p, m, a) -> CommandManager.class.getMethod(m.getName(), m.getParameterTypes()).invoke(commands, a));
		List<Object[]> menus = new ArrayList<>();
		// The site answers getService only for ICommandService and records the arguments of each
		// registerContextMenu call.
		IWorkbenchPartSite site = proxy(IWorkbenchPartSite.class, (p, m, a) -> switch (m.getName()) {
			case "getService" -> a[0] == ICommandService.class ? commandService : null;
			case "registerContextMenu" -> menus.add(a);
			default -> null;
		});
		List<Object> messages = new ArrayList<>();
		FormToolkit toolkit = new FormToolkit(shell.getDisplay());
		ServiceLocator locator = new ServiceLocator(null);
		locator.registerService(new UIScope(null));
		locator.registerService(FormToolkit.class, toolkit);
		locator.registerService("workbenchPartSite", site);
		locator.registerService(AbstractUIComponent.MESSAGE_MANAGER_ID,
				proxy(IMessageManager.class, (p, m, a) -> messages.add(m.getName().equals("addMessage") ? a[3] : m.getName())));
		LayoutItem item = new LayoutItem();
		item.getComponentDescriptor().setTypeIdentifier("test.viewer");
		item.getComponentDescriptor().setIdentifier("test.id");
		Composite part = (Composite) new GUIFactory(locator).buildUI(shell, item);

		// top, left, viewer, bottom: 2 columns, spanned by top and bottom.
		Control[] cells = part.getChildren();
		assertEquals(4, cells.length);
		assertEquals(2, ((GridLayout) part.getLayout()).numColumns);
		assertEquals(2, ((GridData) cells[0].getLayoutData()).horizontalSpan);
		assertEquals(2, ((GridData) cells[3].getLayoutData()).horizontalSpan);
		Table table = (Table) cells[2];
		// One context menu is registered, with the component's identifier, the table's menu
		// manager and the viewer.
		assertEquals(1, menus.size());
		assertEquals("test.id", menus.get(0)[0]);
		assertSame(table.getMenu(), ((MenuManager) menus.get(0)[1]).getMenu());
		assertSame(table, ((StructuredViewer) menus.get(0)[2]).getControl());

		assertEquals(1, table.getItemCount());
		change("b", StatusFactory.createError("bad", null));
		assertEquals(2, table.getItemCount());
		change("c", StatusFactory.createOk("ok"));
		assertEquals(3, table.getItemCount());
		// The error status added one ERROR message, and the following ok status removed it.
		assertEquals(List.of(IMessageProvider.ERROR, "removeMessage"), messages);
		shell.dispose();
		toolkit.dispose();
	}
}
