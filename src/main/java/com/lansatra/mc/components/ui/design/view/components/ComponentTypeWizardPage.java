/*
 * Offers the registry's component types that are not containers in a sorted single-selection
 * table. The page completes once a row is selected, and getSelected returns that type. On dispose
 * the choice is cleared unless the dialog ended with OK, so callers read getSelected after the
 * wizard closes to learn both the type and whether the wizard finished.
 */
package com.lansatra.mc.components.ui.design.view.components;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Lists the registered component types that are not layout containers to choose one.
 */
public class ComponentTypeWizardPage extends WizardPage {
	private ComponentTypeDescriptor m_selected;

	public ComponentTypeWizardPage() {
		super("componentType", "Component type", null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription("Choose the type of the component."); //$NON-NLS-1$
		// Finish stays disabled until a row is selected.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		TableViewer viewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((ComponentTypeDescriptor) element).getName();
			}

			public Image getImage(Object element) {
				return ((ComponentTypeDescriptor) element).getIcon();
			}
		});
		// The default comparator sorts rows by their label text, here the type names.
		viewer.setComparator(new ViewerComparator());
		viewer.setInput(ComponentsPlugin.getDefault().getComponentTypeRegistry()
				.getComponentTypeDescriptors().stream().filter(type -> !type.isContainer()).toArray());
		viewer.addSelectionChangedListener(e -> {
			m_selected = (ComponentTypeDescriptor) ((IStructuredSelection) e.getSelection()).getFirstElement();
			// Clearing the selection yields null and makes the page incomplete again.
			setPageComplete(m_selected != null);
		});
		setControl(viewer.getControl());
	}

	/**
	 * @return the chosen type; null when none was chosen or the dialog was cancelled
	 */
	public ComponentTypeDescriptor getSelected() {
		return m_selected;
	}

	public void dispose() {
		if (getContainer() instanceof Window && ((Window) getContainer()).getReturnCode() != Window.OK) {
			m_selected = null;
		}
		super.dispose();
	}
}
