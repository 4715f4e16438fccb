package com.lansatra.mc.components.ui.tab;

import com.lansatra.mc.common.persistence.Type;
import com.lansatra.mc.components.ui.util.ImageDescriptor;

import java.util.List;
import java.util.UUID;

/**
 * A group of tabs (and sub-groups) of a design editor, with a large icon for the selector.
 */
public final class TabGroupDescriptor extends BaseDescriptor {

	private static final String TABS = "tabs";
	private static final String GROUPS = "groups";
	private static final String LARGE_ICON = "largeIcon";

	static {
		// Registration happens in the static initializer, before the first group is created or
		// read.
		registerFetcher(TabGroupDescriptor.class);
	}

	/**
	 * A new empty group with a fresh identifier.
	 */
	public TabGroupDescriptor() {
		super("tabGroupDescriptor");
		// A random UUID gives each new group its own identifier. Groups with the same identifier
		// are merged together by UserInterfaceContributionMerger.
		setIdentifier("group." + UUID.randomUUID());
		setName("Default");
	}

	/**
	 * @return the live list of tabs.
	 */
	@SuppressWarnings("unchecked")
	public List<TabItemDescriptor> getTabs() {
		return (List<TabItemDescriptor>) m_setting.getChildObject(TABS, new Type(List.class,
				new Type[] {new Type(TabItemDescriptor.class)}));
	}

	/**
	 * @return the live list of sub-groups.
	 */
	@SuppressWarnings("unchecked")
	public List<TabGroupDescriptor> getGroups() {
		// Sub-groups use the same element Type as top-level groups, so nesting may go to any
		// depth.
		return (List<TabGroupDescriptor>) m_setting.getChildObject(GROUPS, new Type(List.class,
				new Type[] {new Type(TabGroupDescriptor.class)}));
	}

	public ImageDescriptor getLargeIcon() {
		return m_setting.getChildObject(LARGE_ICON, ImageDescriptor.class);
	}
}
