/* Stand-in for the host program's com.lansatra.mc.common.unit.ContentType (the host can't be had):
 * a kind of measured value and the units it can be displayed in. */
package com.lansatra.mc.common.unit;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ContentType {
	MEMORY("memory", "Memory", "B", "bytes", "KiB", "KiB", "MiB", "MiB", "GiB", "GiB"),
	TIME("time", "Time", "ns", "nanoseconds", "us", "microseconds", "ms", "milliseconds", "s", "seconds"),
	COUNT("count", "Count", "1", "items", "k", "thousands", "M", "millions");

	private final String m_key;
	private final String m_name;
	private final String[] m_units;

	ContentType(String key, String name, String... units) {
		m_key = key;
		m_name = name;
		m_units = units;
	}

	public String getKey() {
		return m_key;
	}

	public String getName() {
		return m_name;
	}

	/** Display unit key to name, in order. */
	public Map<String, String> createDisplayUnitMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < m_units.length; i += 2) {
			map.put(m_units[i], m_units[i + 1]);
		}
		return map;
	}
}
