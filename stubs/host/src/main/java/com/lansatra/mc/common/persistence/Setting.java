/* Stand-in for the host program's com.lansatra.mc.common.persistence.Setting (the host can't be had):
 * a named tree node. A child either holds a value (Boolean, Number, String, enum, List, or a model
 * object whose own Setting a registered ISettingFetcher gives) or is a plain node with children. */
package com.lansatra.mc.common.persistence;

import java.util.ArrayList;
import java.util.List;

public final class Setting {
	private final String m_name;
	Setting m_parent;
	final List<Setting> m_children = new ArrayList<Setting>();
	Object m_value;
	/** On a copy's Setting: the object the copy was made from (see PersistenceToolkit). */
	Object m_original;

	public Setting(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	/** The child nodes; for a node holding a model object, that object's nodes; for a List, one node per element. */
	public List<Setting> getChildren() {
		Setting s = PersistenceToolkit.getSetting(m_value);
		if (s != null) {
			s.m_parent = this;
			return s.getChildren();
		}
		if (m_value instanceof List) {
			List<Setting> list = new ArrayList<Setting>();
			for (Object o : (List<?>) m_value) {
				Setting e = new Setting(String.valueOf(list.size()));
				e.m_parent = this;
				e.setValue(o);
				list.add(e);
			}
			return list;
		}
		return m_children;
	}

	/** Gets or creates the child node of that name. */
	public Setting getChild(String name) {
		if (node() != this) {
			return node().getChild(name);
		}
		Setting s = getChildSetting(name);
		if (s == null) {
			s = new Setting(name);
			s.m_parent = this;
			m_children.add(s);
		}
		return s;
	}

	public Setting getChildSetting(String name) {
		for (Setting s : node().m_children) {
			if (s.m_name.equals(name)) {
				return s;
			}
		}
		return null;
	}

	public void removeChild(Setting child) {
		node().m_children.remove(child);
	}

	@SuppressWarnings("unchecked")
	public <T> T getChildObject(String name, Class<T> c) {
		return (T) getChildObject(name, new Type(c));
	}

	/**
	 * The live value under name, created with a default and stored when absent.
	 */
	public Object getChildObject(String name, Type type) {
		Setting s = getChildSetting(name);
		if (s == null || s.m_value == null) {
			setChildObject(name, PersistenceToolkit.createDefault(type.getTypeClass()));
			s = getChildSetting(name);
		}
		s.setValue(s.m_value);
		return s.m_value;
	}

	/** Replaces the value under name; null removes it. */
	public void setChildObject(String name, Object value) {
		if (value == null) {
			removeChild(getChildSetting(name));
		} else {
			Setting s = getChild(name);
			s.m_children.clear();
			s.setValue(value);
		}
	}

	/** Where the children are: a model object's own Setting when this holds one. */
	private Setting node() {
		Setting s = PersistenceToolkit.getSetting(m_value);
		return s == null ? this : s;
	}

	void setValue(Object value) {
		m_value = value;
		Setting s = PersistenceToolkit.getSetting(value);
		if (s != null) {
			s.m_parent = this;
		}
	}

	/** The names from the root down to this node; a model object's own node adds no name of its own. */
	String getPath() {
		if (m_parent == null) {
			return m_name;
		}
		if (m_value == null && m_parent.m_value != null) {
			return m_parent.getPath();
		}
		return m_parent.getPath() + "/" + m_name;
	}
}
