package com.lansatra.mc.components.ui.tab;

import com.lansatra.mc.components.ui.design.LayoutItem;

import java.util.UUID;

/**
 * One tab of a design editor: the root LayoutItem of its layout and a GUID (its help context).
 */
public final class TabItemDescriptor extends BaseDescriptor {

	private static final String GUID = "guid";
	private static final String LAYOUT_ITEM = "layoutItem";

	static {
		registerFetcher(TabItemDescriptor.class);
	}

	/**
	 * A new tab with a fresh GUID and identifier and an empty layout.
	 */
	public TabItemDescriptor() {
		super("tabItemDescriptor");
		// One UUID serves as both the GUID and the identifier, e.g. "tab." + guid, until either is
		// set on its own.
		String guid = UUID.randomUUID().toString();
		// The GUID is the tab's help context (see HelpToolkit).
		setGUID(guid);
		setIdentifier("tab." + guid);
		setName("New Tab");
	}

	public String getGUID() {
		return m_setting.getChildObject(GUID, String.class);
	}

	public void setGUID(String guid) {
		m_setting.setChildObject(GUID, guid);
	}

	/**
	 * @return the live root of the tab's layout.
	 */
	public LayoutItem getLayoutItem() {
		return m_setting.getChildObject(LAYOUT_ITEM, LayoutItem.class);
	}
}
