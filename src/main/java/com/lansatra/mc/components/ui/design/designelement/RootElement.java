/*
 * Stands in as the parent of a tab's top design element: its client area is the tab's container,
 * so the top element's create builds its control there. It creates nothing, keeps no children, has
 * no parent, is never selected and shows empty text; refresh only relays out the container.
 */
package com.lansatra.mc.components.ui.design.designelement;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The parent of the root element: the tab's container, which is never selected itself.
 */
public final class RootElement implements IDesignElement {
	private final Composite m_container;
	private final LayoutItem m_layoutItem;

	public RootElement(Composite container, LayoutItem layoutItem) {
		m_container = container;
		m_layoutItem = layoutItem;
	}

	/**
	 * The container and item come through the constructor, so there is nothing to create.
	 */
	public void create(IDesignElement parent, LayoutItem item, IServiceLocator locator) {
	}

	public void addElement(IDesignElement element) {
	}

	public List<IDesignElement> getChildren() {
		return Collections.emptyList();
	}

	public IDesignElement getParentElement() {
		return null;
	}

	public Control getControl() {
		return m_container;
	}

	public Composite getClientArea() {
		return m_container;
	}

	public LayoutItem getLayoutItem() {
		return m_layoutItem;
	}

	public void setSelected() {
	}

	public boolean isSelected() {
		return false;
	}

	public void refresh() {
		m_container.layout(true, true);
	}

	public String getText() {
		return ""; //$NON-NLS-1$
	}

	public Image getImage() {
		return null;
	}
}
