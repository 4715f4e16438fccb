package com.lansatra.mc.components.ui.behaviors;

import com.lansatra.mc.components.ui.components.ComponentDescriptor;

/**
 * A component that is given its descriptor before anything else.
 */
public interface IComponentDescribable {
	/**
	 * Called first, before initialize(IServiceLocator), by GUIFactory and
	 * ComponentTypeRegistry.createConfigurer.
	 */
	void initialize(ComponentDescriptor componentDescriptor);
}
