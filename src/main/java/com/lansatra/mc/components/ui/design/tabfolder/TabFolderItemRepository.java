/*
 * Holds the list of tab folder items in a Setting named tabFolderItemRepository, registered with
 * PersistenceToolkit so the settings layer can reach it from an instance. The tab folder
 * component, the master table and the detail list all read the same tabFolderItem child through
 * getTabFolderItems.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.persistence.Type;

import java.util.List;

public final class TabFolderItemRepository {

	static final String TAB_FOLDER_ITEM = "tabFolderItem";
	static final String TAB_FOLDER_ITEM_REPOSITORY = "tabFolderItemRepository";

	private final Setting m_settings;
	{
		m_settings = new Setting(TAB_FOLDER_ITEM_REPOSITORY);
	}
	static {
		PersistenceToolkit
				.registerFetcher(
						TabFolderItemRepository.class,
						new ISettingFetcher<TabFolderItemRepository>() {

							public Setting getSetting(
									TabFolderItemRepository tabFolderRepository) {
								return tabFolderRepository.m_settings;
							}
						});
	}

	/**
	 * The unchecked cast relies on the Type argument, which asks for a List of
	 * TabFolderItemDescriptor.
	 */
	public List<TabFolderItemDescriptor> getTabFolderItems() {
		return (List<TabFolderItemDescriptor>) m_settings.getChildObject(
				TAB_FOLDER_ITEM, new Type(List.class, new Type[] { new Type(
						TabFolderItemDescriptor.class) }));
	}
}
