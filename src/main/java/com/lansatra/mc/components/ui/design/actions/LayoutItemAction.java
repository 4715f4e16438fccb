package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.design.LayoutItem;

import org.eclipse.jface.action.Action;

/**
 * Abstract class for actions aimed at a layout item
 * 
 */
abstract class LayoutItemAction extends Action {

	private final LayoutItem m_item;

	/**
	 * Create action for a specific layout item.
	 * 
	 * @param text
	 * @param item
	 */
	public LayoutItemAction(String text, LayoutItem item) {
		super(text);
		m_item = item;
	}
	
	/**
	 * This constructor leaves the action text unset.
	 */
	public LayoutItemAction(LayoutItem item)
	{
		m_item=item;
	}

	protected final LayoutItem getLayoutItem() {
		return m_item;
	}
}
