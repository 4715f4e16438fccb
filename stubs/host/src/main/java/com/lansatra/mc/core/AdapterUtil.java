/* Stand-in for the host program's AdapterUtil (the host can't be had): an object itself, its
 * IAdaptable adapter or the platform's registered adapter for a type. */
package com.lansatra.mc.core;

import org.eclipse.core.runtime.Adapters;

public final class AdapterUtil {
	private AdapterUtil() {
	}

	public static Object getAdapter(Object object, Class<?> type) {
		return object == null ? null : Adapters.adapt(object, type);
	}
}
