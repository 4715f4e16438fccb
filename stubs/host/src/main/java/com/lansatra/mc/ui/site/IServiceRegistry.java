/* Stand-in for the host program's IServiceRegistry (the host can't be had): services registered under
 * a class (its name) or looked up by name. */
package com.lansatra.mc.ui.site;

public interface IServiceRegistry {
	/** False when a service is already registered for the class; the first one stays. */
	boolean registerService(Class api, Object service);

	<T> T getService(Class<T> api);

	<T> T getService(Class<T> api, String name);

	boolean hasService(Class api);
}
