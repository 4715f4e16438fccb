/*
 * Menu action that splits a layout item in the direction given by a SplitType, which also supplies
 * its text and icon path. run calls the matching split method on the item and then notifies the
 * item's observers with TRUE.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.design.LayoutItem;

/**
 * Action for splitting a layout item
 * 
 */
public final class SplitAction extends LayoutItemAction {

	private SplitType m_type;

	/**
	 * Create the action.
	 * 
	 * @param type
	 * @param item
	 */
	public SplitAction(SplitType type, LayoutItem item) {
		super(type.text, item);
		setImageDescriptor(ComponentsPlugin.getDefault().getMCImageDescriptor(
				type.icon));
		m_type=type;
	}

	public void run() {
		if (m_type==SplitType.HORIZONTALLY)
		{
			getLayoutItem().splitHorizontally();
			getLayoutItem().notifyObservers(Boolean.TRUE);	
		}
		if (m_type==SplitType.VERTICALLY)
		{
			getLayoutItem().splitVertically();
			getLayoutItem().notifyObservers(Boolean.TRUE);	
		}
	
	}
}
