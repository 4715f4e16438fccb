package com.lansatra.mc.components.ui.design.designelement;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The design-mode control of one LayoutItem. GUIDesigner creates it, then adds the elements of
 * the item's children to it.
 */
public interface IDesignElement {

	/**
	 * Creates the control in the parent's client area. The locator holds the SelectionContext.
	 */
	void create(IDesignElement parent, LayoutItem item, IServiceLocator locator);

	/**
	 * The element must already be created: TabElement puts its control into a new tab.
	 */
	void addElement(IDesignElement element);

	/**
	 * Elements come in the order they were added.
	 */
	List<IDesignElement> getChildren();

	/** Null for the RootElement. */
	IDesignElement getParentElement();

	Control getControl();

	/** The composite the children's controls are created in. */
	Composite getClientArea();

	LayoutItem getLayoutItem();

	/** Makes this the selected element of the SelectionContext. */
	void setSelected();

	/**
	 * True only for the element the SelectionContext holds.
	 */
	boolean isSelected();

	/** Updates texts and layout of this element and its descendants. */
	void refresh();

	String getText();

	Image getImage();
}
