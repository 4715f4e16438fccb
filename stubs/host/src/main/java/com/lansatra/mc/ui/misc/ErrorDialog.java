/* Stand-in for the host program's ErrorDialog (the host can't be had): shows an exception with its
 * stack trace as details, and logs it. */
package com.lansatra.mc.ui.misc;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public final class ErrorDialog {
	private static final String ID = "com.lansatra.mc.host"; //$NON-NLS-1$

	private ErrorDialog() {
	}

	public static void showException(Shell shell, String title, Throwable e) {
		Logger.getLogger(ID).log(Level.SEVERE, title, e);
		String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
		MultiStatus status = new MultiStatus(ID, IStatus.ERROR, e.toString(), e);
		for (StackTraceElement element : e.getStackTrace()) {
			status.add(new Status(IStatus.ERROR, ID, "at " + element)); //$NON-NLS-1$
		}
		org.eclipse.jface.dialogs.ErrorDialog.openError(shell, title, message, status);
	}
}
