package com.lansatra.mc.components.ui.behaviors;

import com.lansatra.mc.components.ui.services.IServiceLocator;

/**
 * A component living in a service locator: initialized with it, disposed with it.
 */
public interface IComponent {
	/**
	 * GUIFactory calls this after the descriptor and before the settings.
	 */
	boolean initialize(IServiceLocator serviceLocator);

	boolean dispose(IServiceLocator serviceLocator);
}
