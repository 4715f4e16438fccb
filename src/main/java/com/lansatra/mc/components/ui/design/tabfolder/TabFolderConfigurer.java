/*
 * Configuration editor for the tab folder component. createPart builds a master-detail editor
 * bound to the Setting of the tab folder item repository found in the component settings.
 * TabPageMasterDetailFactory supplies the table, the detail inputs and new-item creation, and
 * works on the same repository object as the Setting.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.base.AbstractUIConfigurer;
import com.lansatra.mc.components.ui.settings.MasterDetailInput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Component configuration for a tab folder component.
 * 
 */
public final class TabFolderConfigurer extends AbstractUIConfigurer {

	/**
	 * Create the configuration.
	 */
	public TabFolderConfigurer() {
		super();
	}

	public Control createPart(Composite parent) {
		return new MasterDetailInput(parent, getTabFolderSetting(),
				new TabPageMasterDetailFactory(getTabFolderItemRepository(),getServiceLocator()));
	}

	private Setting getTabFolderSetting() {
		return PersistenceToolkit.getSetting(getTabFolderItemRepository());
	}
	
	private TabFolderItemRepository getTabFolderItemRepository()
	{
		return getComponentSettings().getChildObject(TabFolderItemRepository.TAB_FOLDER_ITEM_REPOSITORY, TabFolderItemRepository.class);
	}
}
