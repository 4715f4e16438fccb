package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.ui.layout.SimpleLayout;

import java.util.Observable;

/**
 * How a layout item is sized in its container: minimum and maximum size in pixels along the
 * container's direction (SimpleLayout.INFINITE_SIZE: unlimited) and weight (share of the free
 * space), read from the layout item's saved settings.
 */
public final class LayoutData extends Observable {
	private static final String MIN_SIZE = "minSize"; //$NON-NLS-1$
	private static final String MAX_SIZE = "maxSize"; //$NON-NLS-1$
	private static final String WEIGHT = "weight"; //$NON-NLS-1$

	static {
		PersistenceToolkit.registerFetcher(LayoutData.class, ld -> ld.m_setting);
	}

	private final Setting m_setting = new Setting("layoutData"); //$NON-NLS-1$

	/**
	 * A new item has min 0, max unlimited and weight 1, so equal items share the free space
	 * equally.
	 */
	public LayoutData() {
		m_setting.setChildObject(MIN_SIZE, 0);
		m_setting.setChildObject(MAX_SIZE, SimpleLayout.INFINITE_SIZE);
		// Stored as a Float. For example, weights 1 and 3 give 1/4 and 3/4 of the free space.
		m_setting.setChildObject(WEIGHT, 1f);
	}

	public int getMinSize() {
		// Read through Number, so any numeric value stored under the key is converted.
		return ((Number) m_setting.getChildObject(MIN_SIZE, Integer.class)).intValue();
	}

	public int getMaxSize() {
		return ((Number) m_setting.getChildObject(MAX_SIZE, Integer.class)).intValue();
	}

	public float getWeight() {
		return ((Number) m_setting.getChildObject(WEIGHT, Float.class)).floatValue();
	}
}
