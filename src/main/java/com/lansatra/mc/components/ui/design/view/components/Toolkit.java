/*
 * Shows a one-page wizard dialog where the user configures a component descriptor, either a new
 * one or an existing one. openNew creates a descriptor of the given type and hands it to
 * editExisting. editExisting asks the plugin's component type registry for a configurer and wraps
 * it in a wizard page. It then opens the page in a dialog parented to the workbench window that
 * the service locator supplies.
 */
package com.lansatra.mc.components.ui.design.view.components;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IConfigurer;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeRegistry;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.core.misc.ui.OnePageWizardDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

public class Toolkit {

	/**
	 * Throws instead of only being private, so even reflective construction fails; the class
	 * offers static helpers only.
	 */
	private Toolkit() {
		throw new Error("Don't instantiate");
	}

	public static ComponentDescriptor openNew(
			IServiceLocator serviceLocator,
			ComponentTypeDescriptor type) {
		ComponentDescriptor cd = ComponentDescriptor.createNew(type);
		// Returns null when the dialog is cancelled or the type has no configurer, so callers must
		// check the result before using it.
		return editExisting(serviceLocator, cd, true) ? cd : null;
	}

	public static boolean editExisting(
			IServiceLocator serviceLocator,
			ComponentDescriptor cd,
			boolean showIdentifier) {
		ComponentTypeRegistry ctr = ComponentsPlugin.getDefault().getComponentTypeRegistry();
		// A null configurer means the descriptor cannot be edited here; the method then returns
		// false without opening anything.
		IConfigurer configurer = ctr.createConfigurer(cd);
		if (configurer != null) {
			ComponentDescriptorWizardPage cw = new ComponentDescriptorWizardPage(configurer,
					serviceLocator, cd, showIdentifier);
			// The locator is expected to supply the workbench window under the key
			// workbenchWindow; its shell parents the dialog.
			IWorkbenchWindow window = (IWorkbenchWindow) serviceLocator
					.getService("workbenchWindow");
			OnePageWizardDialog owd = new OnePageWizardDialog(window.getShell(), cw);
			owd.setWidthConstaint(600, Integer.MAX_VALUE);
			// The dialog icon comes from the type descriptor looked up by the descriptor's type
			// identifier.
			ComponentTypeDescriptor ctDescriptor = ctr.getComponentTypeDescriptor(cd
					.getTypeIdentifier());
			owd.setImage(ctDescriptor.getIcon());
			// Only OK counts as success; Cancel or closing the dialog falls through to false.
			if (owd.open() == Window.OK) {
				return true;
			}
		}
		return false;
	}
}
