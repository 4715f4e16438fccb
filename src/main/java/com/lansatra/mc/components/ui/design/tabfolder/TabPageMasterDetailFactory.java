/*
 * Gives the master-detail editor of TabFolderConfigurer its parts: a single-column table of tab
 * titles, detail inputs for each item's title and component descriptor, and a wizard for creating
 * items. The table input and the detail list both come from getTabFolderItems of the one
 * repository passed in. The main and specific inputs are empty lists, and the base input and
 * specific title are null.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.view.components.ComponentTypeWizardPage;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.settings.ComponentDescriptorInput;
import com.lansatra.mc.components.ui.settings.IInput;
import com.lansatra.mc.components.ui.settings.IMasterDetailFactory;
import com.lansatra.mc.components.ui.settings.LocalizedStringInput;
import com.lansatra.mc.core.misc.ui.OnePageWizardDialog;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.fields.FieldTableViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public final class TabPageMasterDetailFactory implements IMasterDetailFactory {

	private final TabFolderItemRepository m_tabFolderItemRepository;
	private final IServiceLocator m_serviceLocator;
	
	/**
	 * Columns of the master table; TabFolderItemContentProvider fills one cell per field, at the
	 * field's index.
	 */
	private final Field[] FIELD_PROTOTYPES = new Field[] {TabFolderItemContentProvider.FIELD_NAME};

	
	TabPageMasterDetailFactory (TabFolderItemRepository tabFolderItemRepository,IServiceLocator serviceLocator)
	{
		m_tabFolderItemRepository=tabFolderItemRepository;
		m_serviceLocator=serviceLocator;
	}
	
	public IInput createDetailBaseInput(Shell shell) {
		return null;
	}

	public List<IInput> createDetailInput() {
		List<IInput> list = new ArrayList<IInput>();
		// The input keys are the child names under which TabFolderItemDescriptor stores its title
		// and component descriptor.
		list.add(new LocalizedStringInput(TabFolderItemDescriptor.TITLE, Messages.TAB_FOLDER_COMPONENT_CONFIGURATION_TITLE_INPUT_TEXT));
		list.add(new ComponentDescriptorInput(m_serviceLocator, TabFolderItemDescriptor.COMPONENT_DESCRIPTOR, Messages.TAB_FOLDER_COMPONENT_CONFIGURATION_COMPONENT_INPUT_TEXT));
		return list;
	}

	public List createDetailList() {
		return m_tabFolderItemRepository.getTabFolderItems();
	}

	public List<IInput> createMainInputs() {
		return new ArrayList<IInput>();
	}

	public String createMasterTableTitle() {
		return Messages.TAB_FOLDER_MASTER_TABLE_TITLE;
	}

	public List<Object> createNew(final Shell shell) {
		ComponentTypeWizardPage ctwp=new ComponentTypeWizardPage();
		OnePageWizardDialog owd=new OnePageWizardDialog(shell, ctwp);
		// The dialog width is kept between 400 and 700, and the height is at least 300 with no
		// upper bound.
		owd.setWidthConstaint(400, 700);
		owd.setHeightConstraint(300, Integer.MAX_VALUE);
		owd.open();
		// The selection is read after open returns. If no type is selected, or createNew gives no
		// descriptor, the method returns null rather than an empty list.
		ComponentTypeDescriptor ctd=ctwp.getSelected();
		if (ctd!=null)
		{
			ComponentDescriptor cd=ComponentDescriptor.createNew(ctd);
			if (cd!=null)
			{
				TabFolderItemDescriptor tid=new TabFolderItemDescriptor();
				// A new tab is titled with the component's name by default.
				tid.setTitle(cd.getName());
				tid.setComponentDescriptor(cd);
				ArrayList<Object> list=new ArrayList<Object>();
				list.add(tid);
				return list;
			}
		}
		return null;
	}

	public StructuredViewer createTableViewer(Composite parent) {
		Table table = new Table(parent,SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		FieldTableViewer tableViewer= new FieldTableViewer(table,FIELD_PROTOTYPES);
		tableViewer.setContentProvider(new TabFolderItemContentProvider());
		// The viewer's input is the list returned by the repository, the same list
		// createDetailList returns.
		tableViewer.setInput(this.m_tabFolderItemRepository.getTabFolderItems());
		return tableViewer;
	}

	public List<IInput> createSpecific() {
		return new ArrayList<IInput>();
	}

	public String createSpecificTitle() {
		return null;
	}

}
