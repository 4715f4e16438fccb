/*
 * Keeps the top-level tab groups of a user interface in a Setting named tabDescriptorRepository.
 * The static block registers a fetcher so that the persistence toolkit can reach that Setting from
 * a repository instance.
 */
package com.lansatra.mc.components.ui.tab;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.persistence.Type;

import java.util.List;

/**
 * The top-level tab groups of a user interface.
 */
public final class TabDescriptorRepository {

	private static final String GROUPS = "groups";

	static {
		PersistenceToolkit.registerFetcher(TabDescriptorRepository.class, new ISettingFetcher<TabDescriptorRepository>() {
			public Setting getSetting(TabDescriptorRepository repository) {
				return repository.m_setting;
			}
		});
	}

	private final Setting m_setting = new Setting("tabDescriptorRepository");

	/**
	 * @return the live list of top-level groups.
	 */
	@SuppressWarnings("unchecked")
	public List<TabGroupDescriptor> getGroups() {
		// The Type names both List and its element class, so the groups child is read as a list of
		// TabGroupDescriptor, and changes to that list go into the Setting.
		return (List<TabGroupDescriptor>) m_setting.getChildObject(GROUPS, new Type(List.class,
				new Type[] {new Type(TabGroupDescriptor.class)}));
	}
}
