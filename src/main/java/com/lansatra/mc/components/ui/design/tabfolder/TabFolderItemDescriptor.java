/*
 * A tab folder item whose title and component descriptor are stored only as children of its own
 * Setting. The static block registers a fetcher so PersistenceToolkit can reach that Setting from
 * an instance. The title goes through a LocalizedString child, and the descriptor child exists
 * only while a descriptor is set.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;

public final class TabFolderItemDescriptor {

	static final String TITLE = "title";
	static final String COMPONENT_DESCRIPTOR = "componentDescriptor";
	private final Setting m_settings;

	{
		m_settings = new Setting("tabFolderItemDescriptor");
	}
	static {
		PersistenceToolkit.registerFetcher(TabFolderItemDescriptor.class,
				new ISettingFetcher<TabFolderItemDescriptor>() {

					public Setting getSetting(
							TabFolderItemDescriptor tabFolderItemDescriptor) {

						return tabFolderItemDescriptor.m_settings;
					}
				});
	}

	public String getTitle() {
		return m_settings.getChildObject(TITLE,
				LocalizedString.class).getText();
	}

	public void setTitle(String title) {
		m_settings.getChildObject(TITLE,
				LocalizedString.class).setText(title);
	}

	public ComponentDescriptor getComponentDescriptor() {
		// Checks for the child setting first, so an item without a descriptor returns null instead
		// of asking getChildObject for it.
		if (m_settings.getChildSetting(COMPONENT_DESCRIPTOR) != null) {
			return m_settings.getChildObject(
					COMPONENT_DESCRIPTOR, ComponentDescriptor.class);
		}
		return null;
	}

	public void setComponentDescriptor(ComponentDescriptor cd) {
		// Passing null removes the descriptor child rather than storing null.
		if (cd != null) {
			m_settings.setChildObject(COMPONENT_DESCRIPTOR, cd);
		} else {
			m_settings.removeChild(m_settings
					.getChild(COMPONENT_DESCRIPTOR));
		}

	}

}
