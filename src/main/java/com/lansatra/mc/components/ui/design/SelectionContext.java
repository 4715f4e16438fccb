package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.design.designelement.IDesignElement;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * Used to redraw the whole context when selection has changed
 * 
 */
public final class SelectionContext {
	private final Composite m_composite;
	private final ISelectionProvider m_provider;
	private Object m_selectedObject;

	public SelectionContext(Composite composite) {
		this(composite, null);
	}

	/**
	 * The provider (may be null) publishes each newly selected object: a design element as its
	 * LayoutItem.
	 */
	public SelectionContext(Composite composite, ISelectionProvider provider) {
		m_composite = composite;
		m_provider = provider;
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
			if (m_provider != null && object != null) {
				m_provider.setSelection(new StructuredSelection(object instanceof IDesignElement
						? ((IDesignElement) object).getLayoutItem() : object));
			}
		}
	}

	/**
	 * Forgets the selected object without repainting or publishing.
	 */
	public void clear() {
		m_selectedObject = null;
	}

	public Object getSelectedObject() {
		return m_selectedObject;
	}
}
