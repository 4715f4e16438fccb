/*
 * Listens to workbench selections and refreshes the layout page when a layout item is picked.
 * selectionChanged drops empty and non-structured selections, and activateSelection then checks
 * one element before calling the page's update.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.design.LayoutItem;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Updates the layout page when a LayoutItem is selected; other selections are ignored.
 */
final class LayoutViewSelectionListener implements ISelectionListener {
	/**
	 * The page to refresh, fixed at construction.
	 */
	private final LayoutPage m_layoutPage;

	public LayoutViewSelectionListener(LayoutPage layoutPage) {
		m_layoutPage = layoutPage;
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (!selection.isEmpty()) {
			if (selection instanceof IStructuredSelection) {
				activateSelection((IStructuredSelection)selection);
			}
		}
	}

	/**
	 * Only the first element is checked, so a multi-selection that starts with a LayoutItem
	 * triggers an update and one that starts with anything else does not.
	 */
	private void activateSelection(IStructuredSelection ss) {
		if (ss.getFirstElement() instanceof LayoutItem) {
			m_layoutPage.update();
		}
	}
}
