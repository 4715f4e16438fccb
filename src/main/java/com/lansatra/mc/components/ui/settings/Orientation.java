package com.lansatra.mc.components.ui.settings;

import org.eclipse.swt.SWT;

/**
 * The direction in which parts are laid out, stored by its key.
 */
public enum Orientation {
	/**
	 * The key is what gets stored. A key that is renamed later reads back as VERTICAL through
	 * fromKey.
	 */
	VERTICAL("vertical", "Vertical", SWT.VERTICAL), //$NON-NLS-1$ //$NON-NLS-2$
	HORIZONTAL("horizontal", "Horizontal", SWT.HORIZONTAL); //$NON-NLS-1$ //$NON-NLS-2$

	private final String m_key;
	private final String m_name;
	private final int m_style;

	Orientation(String key, String name, int style) {
		m_key = key;
		m_name = name;
		m_style = style;
	}

	public String getKey() {
		return m_key;
	}

	public String getName() {
		return m_name;
	}

	/** @return SWT.VERTICAL or SWT.HORIZONTAL */
	public int toSWTStyle() {
		return m_style;
	}

	/** @return the orientation with the key; VERTICAL for an unknown key */
	public static Orientation fromKey(String key) {
		for (Orientation orientation : values()) {
			// equals is called on the constant's key, so a null key matches nothing and falls to
			// VERTICAL without throwing.
			if (orientation.m_key.equals(key)) {
				return orientation;
			}
		}
		return VERTICAL;
	}
}
