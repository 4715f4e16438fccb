/*
 * Builds a CTabFolder with one tab per configured tab folder item, read from the tab folder item
 * repository in the component settings. For each item that has a component descriptor, a
 * GUIFactory creates the component and its control inside the folder. A tab with the item's title
 * is added only when that control is non-null; the component is then also registered in the
 * factory's scope and the control adapted to the form toolkit. Items with no descriptor or no
 * control get no tab.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.components.ui.base.AbstractUIComponent;
import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.components.ui.behaviors.IComponentDescribable;
import com.lansatra.mc.components.ui.behaviors.ICreatePart;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.design.GUIFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public final class TabFolderComponent extends AbstractUIComponent  implements ICreatePart,IComponent,IComponentDescribable {

	public Control createPart(Composite parent) {
		CTabFolder tabFolder = new CTabFolder (parent, SWT.NONE);
		addTabs(tabFolder);
		getFormToolkit().adapt(tabFolder);
		// With no tabs added, index 0 is out of range and CTabFolder ignores the call.
		tabFolder.setSelection(0);
		return tabFolder;
	}

	private void addTabs(CTabFolder tabFolder) {
		// One factory serves every tab, so all tab components are added to the scope of this
		// single factory.
		GUIFactory factory = new GUIFactory(getServiceLocator());
		for (TabFolderItemDescriptor tfid : getTabFolderItemRepository().getTabFolderItems()) {
			ComponentDescriptor cd=tfid.getComponentDescriptor();
			if (cd!=null)
			{
				Object component=factory.createComponent(cd);
				// The created control must be a Composite or null; any other Control type throws
				// ClassCastException here.
				Composite control=(Composite)factory.createComponentControl (tabFolder,component);
				if (control!=null)
				{					
					CTabItem tabItem = new CTabItem (tabFolder, SWT.NONE);
					tabItem.setControl(control);
					tabItem.setText(tfid.getTitle());
					factory.addComponentToScope(component);
					getFormToolkit().adapt(control);
				}
			}
		}
	}
	
	private TabFolderItemRepository getTabFolderItemRepository()
	{
		return getComponentSettings().getChildObject(TabFolderItemRepository.TAB_FOLDER_ITEM_REPOSITORY, TabFolderItemRepository.class);
	}
}
