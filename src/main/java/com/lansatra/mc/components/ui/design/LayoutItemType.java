package com.lansatra.mc.components.ui.design;

/**
 * How a LayoutItem is built, from its component type identifier: the layout containers the
 * designer builds with, or a leaf component for any other type.
 */
public enum LayoutItemType {
	/** Children side by side. */
	HORIZONTAL("mc.layout.horizontal"), //$NON-NLS-1$
	/** Children one above the other. */
	VERTICAL("mc.layout.vertical"), //$NON-NLS-1$
	/** Children as tabs. */
	FOLDERS("mc.layout.folders"), //$NON-NLS-1$
	/** A leaf showing its component (mc.empty and every other type). */
	COMPONENT(null);

	/**
	 * Null for COMPONENT, so lookup never matches it by id.
	 */
	private final String m_id;

	private LayoutItemType(String id) {
		m_id = id;
	}

	/** Whether the children are laid out one above the other. */
	public boolean isVertical() {
		return this == VERTICAL;
	}

	/**
	 * Unknown ids, mc.empty and null all give COMPONENT. Lookup never fails.
	 */
	public static LayoutItemType lookup(String typeId) {
		for (LayoutItemType type : values()) {
			if (type.m_id != null && type.m_id.equals(typeId)) {
				return type;
			}
		}
		return COMPONENT;
	}
}
