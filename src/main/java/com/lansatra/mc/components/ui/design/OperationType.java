package com.lansatra.mc.components.ui.design;

import org.eclipse.swt.graphics.Image;

/**
 * The kind of an operation: a structural one is saved in the history and rebuilds the designer.
 */
public final class OperationType {
	/** The state the designer was opened with. */
	public static final OperationType INITIAL = new OperationType(false, null);

	/**
	 * No equals is defined, so kinds compare by identity. INITIAL is not structural.
	 */
	private final boolean m_structural;
	private final Image m_image;

	public OperationType(boolean structural, Image image) {
		m_structural = structural;
		m_image = image;
	}

	public boolean isStructural() {
		return m_structural;
	}

	/**
	 * The image shown for the operation in the history; may be null.
	 */
	public Image getImage() {
		return m_image;
	}
}
