/* Stand-in for the host program's SimpleTraverseListener (the host can't be had): lets Tab and
 * Shift+Tab move the focus on instead of being taken by the control. */
package com.lansatra.mc.ui.accessibility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

public class SimpleTraverseListener implements TraverseListener {
	public void keyTraversed(TraverseEvent e) {
		if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
			e.doit = true;
		}
	}
}
