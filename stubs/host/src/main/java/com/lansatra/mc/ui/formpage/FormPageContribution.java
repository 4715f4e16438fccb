/* Stand-in for the host program's FormPageContribution (the host can't be had): a node of the editor's tree of page contributions. */
package com.lansatra.mc.ui.formpage;

import org.eclipse.swt.graphics.Image;

public abstract class FormPageContribution {

	private final String m_id;
	private String m_label;
	private String m_tooltip;
	private String m_placementPath;
	private Image m_icon;
	private boolean m_disposeIcon;
	private boolean m_visible = true;

	protected FormPageContribution(String id) {
		m_id = id;
	}

	public String getId() {
		return m_id;
	}

	public String getLabel() {
		return m_label;
	}

	public void setLabel(String label) {
		m_label = label;
	}

	public String getTooltip() {
		return m_tooltip;
	}

	public void setTooltip(String tooltip) {
		m_tooltip = tooltip;
	}

	/** Placement path: segments separated by '/', ordered numerically where both are numbers. */
	public String getPlacementPath() {
		return m_placementPath;
	}

	public void setPlacementPath(String placementPath) {
		m_placementPath = placementPath;
	}

	public Image getIcon() {
		return m_icon;
	}

	/** @param dispose true when this contribution owns the image and disposes it in dispose() */
	public void setIcon(Image icon, boolean dispose) {
		m_icon = icon;
		m_disposeIcon = dispose;
	}

	public boolean isVisible() {
		return m_visible;
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	public void dispose() {
		if (m_disposeIcon && m_icon != null && !m_icon.isDisposed()) {
			m_icon.dispose();
		}
	}
}
