package com.lansatra.mc.components.ui.design;

import java.util.Observable;

/**
 * Whether a designer tab shows its design (true) or the running UI (false). Setting the flag
 * marks a change; the caller notifies the observers.
 */
public final class DesignModel extends Observable {
	private boolean m_designerModeOn;

	public boolean isDesignerModeOn() {
		return m_designerModeOn;
	}

	public void setDesignerMode(boolean on) {
		// Setting the same value marks no change, so notifyObservers sends nothing.
		if (on != m_designerModeOn) {
			m_designerModeOn = on;
			setChanged();
		}
	}
}
