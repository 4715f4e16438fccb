/*
 * Checks that a DesignerTab keeps one message manager registered in its service locator while its
 * design model switches between design mode and run mode. The nested Editor supplies a service
 * locator, with a UIScope registered in it, and a form toolkit. The test calls init with proxied
 * site and input, then createPartControl on a plain shell, and only then reads the managed form's
 * message manager. Each mode change goes through setDesignerMode followed by notifyObservers, and
 * the locator is checked again after each one.
 */
package com.lansatra.mc.components.ui.design;

import static com.lansatra.mc.components.ui.ComponentModelTest.proxy;
import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.components.ui.ComponentModelTest;
import com.lansatra.mc.components.ui.base.AbstractUIComponent;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.services.IServiceLocatorProvider;
import com.lansatra.mc.components.ui.services.ServiceLocator;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;
import com.lansatra.mc.ui.misc.SelectionProvider;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.Test;

/** A designer tab in a plain shell, switched between run mode and design mode. */
class DesignerTabTest {

	/** The editor a tab lives in: it hands the tab its service locator and toolkit. */
	private static final class Editor extends FormEditor implements IServiceLocatorProvider {
		/**
		 * The locator the tab gets through getServiceLocator; the constructor registers a UIScope
		 * in it before any tab is built.
		 */
		private final ServiceLocator m_locator = new ServiceLocator(null);
		private final FormToolkit m_toolkit;

		Editor(Shell shell) {
			// Built on the shell's display and disposed by the test at the end, apart from the
			// shell.
			m_toolkit = new FormToolkit(shell.getDisplay());
			m_locator.registerService(new UIScope(null));
		}

		public FormToolkit getToolkit() {
			return m_toolkit;
		}

		protected void addPages() {
		}

		public void doSave(IProgressMonitor monitor) {
		}

		public void doSaveAs() {
		}

		public boolean isSaveAsAllowed() {
			return false;
		}

		public IServiceLocator getServiceLocator() {
			return m_locator;
		}
	}

	@Test
	void modeSwitchKeepsTheMessageManager() throws Exception {
		ComponentModelTest.startPlugin();
		Shell shell = new Shell();
		Editor editor = new Editor(shell);
		TabItemDescriptor descriptor = new TabItemDescriptor();
		descriptor.setGUID(""); // no help context
		DesignerTab tab = new DesignerTab(editor, descriptor, 0);
		SelectionProvider provider = new SelectionProvider();
		// The site proxy answers only getSelectionProvider, with a real provider; every other site
		// method, and every input method, returns null.
		tab.init(proxy(IEditorSite.class, (p, m, a) -> m.getName().equals("getSelectionProvider") ? provider : null),
				proxy(IEditorInput.class, (p, m, a) -> null));
		tab.createPartControl(shell);
		// Fetched once and then compared by identity, so a mode switch that registered a different
		// manager fails the later checks.
		IMessageManager messages = tab.getManagedForm().getMessageManager();
		assertSame(messages, tab.getServiceLocator().getService(AbstractUIComponent.MESSAGE_MANAGER_ID));

		// True then false: into design mode and back to run mode, with notifyObservers after each
		// setter so the model's observers react.
		for (boolean on : new boolean[] { true, false }) {
			tab.getDesignModel().setDesignerMode(on);
			tab.getDesignModel().notifyObservers();
			assertSame(messages, tab.getServiceLocator().getService(AbstractUIComponent.MESSAGE_MANAGER_ID));
		}
		shell.dispose();
		editor.getToolkit().dispose();
	}
}
