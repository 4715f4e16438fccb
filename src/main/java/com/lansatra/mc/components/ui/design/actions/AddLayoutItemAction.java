/*
 * Builds a menu action that inserts a new sibling layout item next to the chosen one, on the side
 * named by a position. Each position carries its menu text and arrow icon, which the constructor
 * passes to the base action. run maps WEST and NORTH to the parent's createBefore and EAST and
 * SOUTH to createAfter, then notifies the parent's observers with TRUE.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.messages.internal.Messages;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action for adding a layout item at a specific position
 * 
 */
public final class AddLayoutItemAction extends LayoutItemAction {

	private final POSITION m_position;

	/**
	 * Position for the add action.
	 * 
	 */
	public enum POSITION {
		/**
		 * Icons are fetched when the enum class initializes, so ComponentsPlugin.getDefault() must
		 * already return the plugin by the first use of POSITION.
		 */
		WEST(Messages.DESIGN_MENU_ADD_LEFT_TEXT, ComponentsPlugin
				.getDefault().getMCImageDescriptor("left_arrow.gif")), EAST(
				Messages.DESIGN_MENU_ADD_RIGHT_TEXT, ComponentsPlugin
						.getDefault().getMCImageDescriptor("right_arrow.gif")), NORTH(
				Messages.DESIGN_MENU_ADD_ABOVE_TEXT, ComponentsPlugin
						.getDefault().getMCImageDescriptor("up_arrow.gif")), SOUTH(
				Messages.DESIGN_MENU_ADD_BELOW_TEXT, ComponentsPlugin
						.getDefault().getMCImageDescriptor("down_arrow.gif"));
		
		private final String text;
		private final ImageDescriptor imageDescriptor;

		/**
		 * Crate an add position
		 * @param text
		 * @param imageDescriptor
		 */
		POSITION(String text, ImageDescriptor imageDescriptor) {
			this.text = text;
			this.imageDescriptor = imageDescriptor;
		}
		
		
	}

	/**
	 * Create the action.
	 * @param position
	 * @param item
	 */
	public AddLayoutItemAction(POSITION position, LayoutItem item) {
		super(position.text, item);
		setImageDescriptor(position.imageDescriptor);
		m_position=position;
	}

	public void run() {
		// Left and above both mean before this item among the parent's children. The parent
		// performs the insertion, so the item must have a parent.
		if (m_position == POSITION.WEST || m_position == POSITION.NORTH) {
			getLayoutItem().getParent().createBefore(getLayoutItem());
		}
		if (m_position == POSITION.EAST || m_position == POSITION.SOUTH) {
			getLayoutItem().getParent().createAfter(getLayoutItem());
		}
		getLayoutItem().getParent().notifyObservers(Boolean.TRUE);
	}
}
