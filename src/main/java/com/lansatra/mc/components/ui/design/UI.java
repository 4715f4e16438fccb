/*
 * Holds the editor's persisted "ui" setting and returns the tab repository stored as a child
 * object of it; the static block registers a fetcher so PersistenceToolkit can reach the setting
 * of any UI instance.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.tab.TabDescriptorRepository;

/**
 * The user interface of a design editor: its tabs.
 */
public final class UI {

	/**
	 * Child key under which the tab repository lives inside the "ui" setting.
	 */
	private static final String TAB_REPOSITORY = "tabRepository";

	static {
		PersistenceToolkit.registerFetcher(UI.class, new ISettingFetcher<UI>() {
			public Setting getSetting(UI ui) {
				return ui.m_setting;
			}
		});
	}

	private final Setting m_setting = new Setting("ui");

	public TabDescriptorRepository getTabRepository() {
		return m_setting.getChildObject(TAB_REPOSITORY, TabDescriptorRepository.class);
	}
}
