package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.core.CorePlugin;

/**
 * Action to disassociate a component from the layout item.
 * 
 */
public final class DeleteComponentAction extends LayoutItemAction {

	/**
	 * Create the action.
	 * 
	 * @param item
	 *            The layout item
	 */
	public DeleteComponentAction(LayoutItem item) {
		super(Messages.DESIGN_MENU_DELETE_COMPONENT_TEXT, item);
		setImageDescriptor(CorePlugin.getDefault().getMCImageDescriptor(
				"delete-16.png"));
	}

	public void run() {
		// A null descriptor leaves the layout item empty but keeps it in the layout.
		getLayoutItem().setComponentDescriptor(null);
		getLayoutItem().notifyObservers(Boolean.TRUE);
	}
}
