package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.messages.internal.Messages;

import java.util.ArrayList;

/**
 * Action for collapsing a layout item into the parent item.
 */
public final class CollapseLayoutItem extends LayoutItemAction {
	
	/**
	 * Create the action.
	 * 
	 * @param item
	 *            The layout item
	 */
	public CollapseLayoutItem(LayoutItem item) {
		super(Messages.DESIGN_MENU_COLLAPSE_ITEM_TEXT0, item);
	}

	public void run() {
		LayoutItem p=getLayoutItem().getParent();
		
		
		// Iterates over a copy because the matching child is removed from the parent's list inside
		// the loop.
		for (LayoutItem li : new ArrayList<LayoutItem>(p.getChildren())) {
			if (li==getLayoutItem())
			{
			// The descriptor is cleared and observers are dropped so the detached item no longer
			// reacts to or sends updates.
			getLayoutItem().setComponentDescriptor(null);
			p.remove(getLayoutItem());
			getLayoutItem().deleteObservers();
			p.setLayoutDataChange();
			p.notifyObservers(Boolean.TRUE);
			}
		}
	}

}
