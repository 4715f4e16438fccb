/*
 * Supplies the parts that MasterDetailInput puts together into the sash configuration editor: an
 * orientation combo for the repository, a table of its sash items, per-item inputs for weight and
 * component, and a dialog for adding items. The table and the detail list both take the
 * repository's item list. Each input is built with one of the setting keys that SashItemDescriptor
 * or SashItemRepository uses. A new item is created only after a component type is picked in a
 * one-page wizard.
 */
package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.view.components.ComponentTypeWizardPage;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.settings.ComboInput;
import com.lansatra.mc.components.ui.settings.ComponentDescriptorInput;
import com.lansatra.mc.components.ui.settings.IInput;
import com.lansatra.mc.components.ui.settings.IMasterDetailFactory;
import com.lansatra.mc.components.ui.settings.IntegerInput;
import com.lansatra.mc.components.ui.settings.Orientation;
import com.lansatra.mc.core.misc.ui.OnePageWizardDialog;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.fields.FieldTableViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Master-detail factory for configuring the items of a sash component.
 * 
 */
public final class SashMasterDetailFactory implements IMasterDetailFactory {
	/**
	 * Listed in the same order as the field indexes in SashItemContentProvider: name, then weight.
	 */
	private final Field[] FIELD_PROTOTYPES = { SashItemContentProvider.FIELD_NAME,
			SashItemContentProvider.FIELD_WEIGHT };
	private final SashItemRepository m_sashItemRepository;
	private final IServiceLocator m_serviceLocator;

	SashMasterDetailFactory(SashItemRepository sashItemRepository, IServiceLocator serviceLocator) {
		m_sashItemRepository = sashItemRepository;
		m_serviceLocator = serviceLocator;
	}

	public IInput createDetailBaseInput(Shell shell) {
		// No base input is offered for the detail part.
		return null;
	}

	public List<IInput> createDetailInput() {
		List<IInput> list = new ArrayList<IInput>();
		// Limits weights to 1 through 1000, so an edited weight always passes the weight > 0 check
		// in SashComponent.createPart.
		list.add(new IntegerInput(SashItemDescriptor.WEIGHT, Messages.SASH_COMPONENT_CONFIGURATIONWEIGHT_TEXT, 1, 1000));
		list.add(new ComponentDescriptorInput(m_serviceLocator, SashItemDescriptor.COMPONENT_DESCRIPTOR,
				Messages.SASH_COMPONENT_CONFIGURATIONCOMPONENT_TEXT));
		return list;
	}

	public List createDetailList() {
		// The table viewer takes its input from this same repository call, so master and detail
		// work on the repository's items.
		return m_sashItemRepository.getSashItems();
	}

	public List<IInput> createMainInputs() {
		List<IInput> mainList = new ArrayList<IInput>();
		mainList.add(createOrientation());
		return mainList;
	}

	private IInput createOrientation() {
		ComboInput orientationInput = new ComboInput(SashItemRepository.ORIENTATION,
				Messages.SASH_COMPONENT_CONFIGURATIONORIENTATION_TEXT);
		// Maps each orientation key to its display name. The key is the value that
		// SashItemRepository stores under ORIENTATION.
		Map<String, String> map = new HashMap<String, String>();
		map.put(Orientation.VERTICAL.getKey(), Orientation.VERTICAL.getName());
		map.put(Orientation.HORIZONTAL.getKey(), Orientation.HORIZONTAL.getName());
		orientationInput.setItems(map);
		return orientationInput;

	}

	public String createMasterTableTitle() {
		return Messages.SASH_COMPONENT_CONFIGURATIONSASH_ITEMS_ITITLE;
	}

	/**
	 * Returns a one-element list holding the new item, or null if no type was selected or if
	 * ComponentDescriptor.createNew gave null for the chosen type.
	 */
	public List<Object> createNew(Shell shell) {
		ComponentTypeWizardPage ctwp = new ComponentTypeWizardPage();
		OnePageWizardDialog owd = new OnePageWizardDialog(shell, ctwp);
		owd.setWidthConstaint(400, 700);
		owd.setHeightConstraint(300, Integer.MAX_VALUE);
		owd.open();
		ComponentTypeDescriptor ctd = ctwp.getSelected();
		if (ctd != null) {
			ComponentDescriptor cd = ComponentDescriptor.createNew(ctd);
			if (cd != null) {
				SashItemDescriptor sid = new SashItemDescriptor();
				// The default weight of 10 is inside the input's 1 to 1000 range. Added next to an
				// existing item weighted 30, the new item gets 10 / 40, a quarter of the sash.
				sid.setWeight(10);
				sid.setComponentDescriptor(cd);
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(sid);
				return list;
			}
		}
		return null;
	}

	public StructuredViewer createTableViewer(Composite parent) {
		// Single selection, so the detail inputs always edit exactly one item. Not virtual: a virtual
		// table keeps the selection on the row position when an item is moved.
		Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		// Columns follow FIELD_PROTOTYPES, and the content provider fills each row's cells by the
		// same field indexes.
		FieldTableViewer tableViewer = new FieldTableViewer(table, FIELD_PROTOTYPES);
		tableViewer.setContentProvider(new SashItemContentProvider());
		tableViewer.setInput(m_sashItemRepository.getSashItems());
		return tableViewer;
	}

	public List<IInput> createSpecific() {
		// There is no item-specific section: this list is empty and createSpecificTitle returns
		// null.
		return new ArrayList<IInput>();
	}

	public String createSpecificTitle() {
		return null;
	}
}
