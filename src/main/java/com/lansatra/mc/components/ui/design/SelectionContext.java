package com.lansatra.mc.components.ui.design;

import org.eclipse.swt.widgets.Composite;

/**
 * Used to redraw the whole context when selection has changed
 * 
 */
public final class SelectionContext {
	private final Composite m_composite;
	private Object m_selectedObject;

	public SelectionContext(Composite composite) {
		m_composite = composite;
	}

	/**
	 * Setting the same object again is a no-op. A change repaints the whole composite
	 * synchronously, because the highlight of every canvas depends on the shared selection.
	 */
	public void setSelectedObject(Object object) {
		if (object != m_selectedObject) {
			m_selectedObject = object;
			m_composite.redraw(0, 0, m_composite.getBounds().width, m_composite.getBounds().height, true);
			m_composite.update();
		}
	}

	public Object getSelectedObject() {
		return m_selectedObject;
	}
}
