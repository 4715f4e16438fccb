/* Stand-in for the host program's DialogToolkit (the host can't be had): common dialogs. */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.widgets.Shell;

public final class DialogToolkit {
	private DialogToolkit() {
	}

	public static void showException(Shell shell, String title, Throwable e) {
		ErrorDialog.showException(shell, title, e);
	}
}
