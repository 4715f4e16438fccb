/*
 * Base for JFace actions that act on one design element: it keeps the element given at
 * construction and exposes that element's LayoutItem to subclasses through getLayoutItem.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;

import org.eclipse.jface.action.Action;

/**
 * Base of actions aimed at a design element.
 */
public abstract class DesignElementAction extends Action {
	private final IDesignElement m_element;

	public DesignElementAction(String text, IDesignElement element) {
		super(text);
		m_element = element;
	}

	protected final LayoutItem getLayoutItem() {
		return m_element.getLayoutItem();
	}
}
