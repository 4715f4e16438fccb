/* Stand-in for the host program's com.lansatra.mc.common.unit.UnitLookup (the host can't be had):
 * finds the content types. */
package com.lansatra.mc.common.unit;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UnitLookup {
	private UnitLookup() {
	}

	/** Content type key to name, in order. */
	public static Map<String, String> createContentTypeMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (ContentType ct : ContentType.values()) {
			map.put(ct.getKey(), ct.getName());
		}
		return map;
	}

	/** The content type of that key; the first one when none is chosen yet. */
	public static ContentType getContentType(String key) {
		for (ContentType ct : ContentType.values()) {
			if (ct.getKey().equals(key)) {
				return ct;
			}
		}
		return ContentType.values()[0];
	}
}
