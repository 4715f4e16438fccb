package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;

/**
 * Which editors a contribution is for: the editor id for one from the user settings, the container
 * filter (wildcards * and ?) for one from an extension. Kept in the contribution's Setting, so
 * working copies keep it.
 */
public final class ContributionDescriptor {

	private static final String CONTAINER_IDENTIFIER = "containerIdentifier";

	static {
		// Persistence saves and reads the descriptor as its Setting.
		PersistenceToolkit.registerFetcher(ContributionDescriptor.class, new ISettingFetcher<ContributionDescriptor>() {
			public Setting getSetting(ContributionDescriptor descriptor) {
				return descriptor.m_setting;
			}
		});
	}

	private final Setting m_setting = new Setting("contributionDescriptor");

	/**
	 * An editor id or a wildcard filter, depending on where the contribution came from.
	 */
	public String getContainerIdentifier() {
		return m_setting.getChildObject(CONTAINER_IDENTIFIER, String.class);
	}

	public void setContainerIdentifier(String containerIdentifier) {
		m_setting.setChildObject(CONTAINER_IDENTIFIER, containerIdentifier);
	}
}
