package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.design.LayoutItem;

/**
 * This action is used in the component selection menu.
 * 
 */
public class ComponentSelectionAction extends LayoutItemAction {
	
	private final ComponentDescriptor m_componentDescriptor;

	/**
	 * Create a new component selection action.
	 * @param cd
	 * @param item
	 */
	public ComponentSelectionAction(ComponentDescriptor cd,
			LayoutItem item) {
		super(cd.getName(), item);
		m_componentDescriptor=cd;
	}

	public void run() {
		// Observers are notified with TRUE so that listeners rebuild the layout for the new
		// component.
		getLayoutItem().setComponentDescriptor(m_componentDescriptor);
		getLayoutItem().notifyObservers(Boolean.TRUE);
	}

}
