/*
 * Enables the designer activity, then opens the design view in the active workbench page, writing
 * a message to the given stream if the view fails to open.
 */
package com.lansatra.mc.components.ui.commands;

import com.lansatra.mc.commands.IExecute;
import com.lansatra.mc.commands.Statement;
import com.lansatra.mc.ui.ActivitiesToolkit;
import com.lansatra.mc.ui.UIPlugin;

import java.io.PrintStream;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class EnableDesignView implements IExecute {

	/**
	 * Returns true only when the view is shown, and false when there is no active window or page
	 * or showing fails.
	 */
	public boolean execute(Statement statement, PrintStream out) {
		// Runs before any window check, so the activity stays enabled even when the method returns
		// false.
		ActivitiesToolkit.enableActivity("com.lansatra.mc.activity.designer");
		IWorkbenchWindow activeWindow = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow != null) {
			IWorkbenchPage activePage = activeWindow.getActivePage();
			if (activePage != null) {
				try {
					activePage.showView("com.lansatra.mc.components.ui.design.view.DesignView");
					return true;
				} catch (PartInitException e) {
					out.println("Error when trying to show design view.");
				}
			}
		}
		return false;
	}

}
