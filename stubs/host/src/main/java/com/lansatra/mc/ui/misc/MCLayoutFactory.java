/* Stand-in for the host program's MCLayoutFactory (the host can't be had): grid layouts and layout data
 * for form pages. */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public final class MCLayoutFactory {
	private MCLayoutFactory() {
	}

	/** Fills its cell and takes extra space both ways. */
	public static GridData createFormPageLayoutData() {
		return createFormPageLayoutData(SWT.DEFAULT, SWT.DEFAULT, true, true);
	}

	/** Fills its cell; a hint of -1 means none. */
	public static GridData createFormPageLayoutData(int widthHint, int heightHint, boolean grabH, boolean grabV) {
		return createFormPageLayoutData(widthHint, heightHint, 1, 1, grabH, grabV);
	}

	public static GridData createFormPageLayoutData(int widthHint, int heightHint, int hSpan, int vSpan,
			boolean grabH, boolean grabV) {
		GridData gd = new GridData(SWT.FILL, SWT.FILL, grabH, grabV, hSpan, vSpan);
		gd.widthHint = widthHint;
		gd.heightHint = heightHint;
		return gd;
	}

	/** Columns of unequal width, no margins but the 2 pixels forms need to paint flat borders. */
	public static GridLayout createPaintBordersMarginFreeFormPageLayout(int columns) {
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		return layout;
	}
}
