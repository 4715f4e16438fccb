/*
 * Shows in a read-only combo the registered type of the selected design element's component,
 * looked up by its type identifier. A choice made by the user runs an AssignComponentAction for
 * that element and type, then republishes the current element's LayoutItem and updates the part.
 * updateControl sets the combo with the listener removed, so showing the current type never starts
 * an assignment.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.actions.AssignComponentAction;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchSite;

/**
 * The component type of the selected element. Choosing another registered type assigns a new
 * component of that type to the element.
 */
final class TypePart extends LayoutSubPart {
	/**
	 * Kept in a field so the same instance can be removed and re-added around programmatic
	 * selection changes.
	 */
	private final ISelectionChangedListener m_listener = event -> assign((ComponentTypeDescriptor) ((IStructuredSelection) event
			.getSelection()).getFirstElement());

	private ComboViewer m_viewer;

	public TypePart(IWorkbenchSite site) {
		super(site);
	}

	@Override
	protected Control createPart(Composite container) {
		m_viewer = new ComboViewer(container, SWT.READ_ONLY);
		m_viewer.setContentProvider(ArrayContentProvider.getInstance());
		m_viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ComponentTypeDescriptor) element).getName();
			}
		});
		m_viewer.setInput(ComponentsPlugin.getDefault().getComponentTypeRegistry().getComponentTypeDescriptors());
		m_viewer.addSelectionChangedListener(m_listener);
		return m_viewer.getControl();
	}

	@Override
	protected void updateControl() {
		IDesignElement element = getDesignElement();
		// A type identifier unknown to the registry gives null, and the combo then shows no
		// selection.
		ComponentTypeDescriptor type = element == null ? null : ComponentsPlugin.getDefault()
				.getComponentTypeRegistry().getComponentTypeDescriptor(
						element.getLayoutItem().getComponentDescriptor().getTypeIdentifier());
		m_viewer.removeSelectionChangedListener(m_listener);
		m_viewer.setSelection(type != null ? new StructuredSelection(type) : StructuredSelection.EMPTY);
		m_viewer.addSelectionChangedListener(m_listener);
	}

	@Override
	protected void enableControl() {
		m_viewer.getControl().setEnabled(true);
	}

	@Override
	protected void disableControl() {
		// The listener stays attached here; the empty selection reaches assign with a null type,
		// which does nothing.
		m_viewer.setSelection(StructuredSelection.EMPTY);
		m_viewer.getControl().setEnabled(false);
	}

	private void assign(ComponentTypeDescriptor type) {
		IDesignElement element = getDesignElement();
		// A null type from an empty selection, or no selected element, leaves everything
		// unchanged.
		if (type != null && element != null) {
			new AssignComponentAction(getServiceLocator(), element, type).run();
			// The designer has been rebuilt (or the wizard cancelled): show its selection again.
			IDesignElement selected = getDesignElement();
			if (selected != null) {
				getSite().getSelectionProvider().setSelection(new StructuredSelection(selected.getLayoutItem()));
			}
			// Runs after the selection is republished, so the part reflects whatever state the
			// action left.
			update();
		}
	}
}
