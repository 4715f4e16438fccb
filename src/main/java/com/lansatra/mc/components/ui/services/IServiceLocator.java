/*
 * Contract for a tree of service registries: each locator stores services by name, looks them up,
 * creates child locators, knows its parent, and takes components to dispose along with the
 * locator.
 */
package com.lansatra.mc.components.ui.services;

import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.ui.site.IServiceRegistry;

import java.util.List;

public interface IServiceLocator extends IServiceRegistry {
	IServiceLocator createChildService();

	IServiceLocator getParent();

	boolean hasService(String name);

	boolean registerService(String name, Object service);

	Object getService(String name);

	IServiceLocator[] getChildren();

	<T> T getService(Class<T> serviceClass);

	boolean registerService(Object service);

	void dispose();

	List<String> getServiceNames();

	boolean unregisterService(Object service);

	public void clear();

	public void registerDisposable(IComponent component);
}
