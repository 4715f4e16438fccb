/*
 * Shows the element tree of the current designer tab, with the tab's top design element as the
 * only root, fully expanded. updateControl rebuilds or refreshes the tree and reselects the
 * current design element while the selection listener is detached, so only user selections reach
 * select. select marks the element selected in the designer and publishes its LayoutItem through
 * the site's selection provider. Disabling drops the input so no stale elements remain.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchSite;

/**
 * The structure of the selected tab's design elements. Selecting one selects it in the designer
 * and publishes its LayoutItem through the page's selection provider, which updates the page.
 */
final class TreePart extends LayoutSubPart {
	/**
	 * Kept in a field so the same instance can be removed and re-added around programmatic
	 * updates.
	 */
	private final ISelectionChangedListener m_listener = event -> select((IStructuredSelection) event
			.getSelection());

	private TreeViewer m_viewer;

	public TreePart(IWorkbenchSite site) {
		super(site);
	}

	@Override
	protected Control createPart(Composite container) {
		m_viewer = new TreeViewer(container, SWT.SINGLE | SWT.BORDER);
		m_viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				IDesignElement root = ((DesignerTab) input).getDesignElement();
				// The tree stays empty while the tab has no design element.
				return root != null ? new Object[] {root} : new Object[0];
			}

			public Object[] getChildren(Object element) {
				return ((IDesignElement) element).getChildren().toArray();
			}

			public Object getParent(Object element) {
				// The viewer uses the parent chain to find ancestors when it reveals a selected
				// element.
				return ((IDesignElement) element).getParentElement();
			}

			public boolean hasChildren(Object element) {
				return !((IDesignElement) element).getChildren().isEmpty();
			}
		});
		m_viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IDesignElement) element).getText();
			}

			@Override
			public Image getImage(Object element) {
				return ((IDesignElement) element).getImage();
			}
		});
		m_viewer.addSelectionChangedListener(m_listener);
		return m_viewer.getControl();
	}

	@Override
	protected void updateControl() {
		// With the listener detached, setSelection below does not call select and publish the
		// selection again.
		m_viewer.removeSelectionChangedListener(m_listener);
		try {
			// Redraw is off while the tree is replaced, expanded and reselected; the finally block
			// restores redraw and the listener even if a step throws.
			m_viewer.getControl().setRedraw(false);
			// The input is the tab: its root is the tree's one element. The same tab is refreshed in
			// place, so a click that activates the view still finds its item.
			if (m_viewer.getInput() != getDesignerTab()) {
				m_viewer.setInput(getDesignerTab());
			} else {
				m_viewer.refresh();
			}
			m_viewer.expandAll();
			IDesignElement selected = getDesignElement();
			// Passing true scrolls to the selected element; without a design element the selection
			// is cleared.
			m_viewer.setSelection(selected != null ? new StructuredSelection(selected)
					: StructuredSelection.EMPTY, true);
		} finally {
			m_viewer.getControl().setRedraw(true);
			m_viewer.addSelectionChangedListener(m_listener);
		}
	}

	@Override
	protected void enableControl() {
		m_viewer.getControl().setEnabled(true);
	}

	@Override
	protected void disableControl() {
		m_viewer.setInput(null);
		m_viewer.getControl().setEnabled(false);
	}

	private void select(IStructuredSelection selection) {
		IDesignElement element = (IDesignElement) selection.getFirstElement();
		// Empty selections and times without a designer tab are ignored.
		if (element != null && getDesignerTab() != null) {
			element.setSelected();
			getSite().getSelectionProvider().setSelection(new StructuredSelection(element.getLayoutItem()));
		}
	}
}
