package com.lansatra.mc.components.ui.services;

/**
 * Something (e.g. an editor) that owns a service locator.
 */
public interface IServiceLocatorProvider {
	/**
	 * Returns the locator of the owner, for code that holds only the owner.
	 */
	IServiceLocator getServiceLocator();
}
