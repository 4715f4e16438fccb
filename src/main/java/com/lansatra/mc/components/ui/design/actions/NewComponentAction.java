package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.view.components.Toolkit;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.misc.ImageImageDescriptor;

/**
 * Menu action for adding a new component to a layout item
 * 
 */
public final class NewComponentAction extends LayoutItemAction {

	private final IServiceLocator m_serviceLocator;
	private final ComponentTypeDescriptor m_type;

	/**
	 * Create a new component action for a specific layout item.
	 * 
	 * @param locator
	 * @param item
	 * @param componentTypeDescriptor
	 */
	public NewComponentAction(IServiceLocator locator, LayoutItem item,
			ComponentTypeDescriptor componentTypeDescriptor) {
		super(componentTypeDescriptor.getName(), item);
		m_serviceLocator = locator;
		m_type = componentTypeDescriptor;
		setImageDescriptor(new ImageImageDescriptor(componentTypeDescriptor
				.getIcon()));
	}

	public void run() {
		// A null result means the wizard produced no descriptor, and the item is then left
		// unchanged.
		ComponentDescriptor componentDescriptor = Toolkit
				.openNew(m_serviceLocator, m_type);
		if (componentDescriptor != null) {
			getLayoutItem().setComponentDescriptor(componentDescriptor);
			getLayoutItem().notifyObservers(Boolean.TRUE);
		}
	}
}
