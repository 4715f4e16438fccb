/* Stand-in for the host program's com.lansatra.mc.common.persistence.Type (the host can't be had):
 * the class of a stored value; its type parameters (e.g. List of LayoutItem) are not needed here. */
package com.lansatra.mc.common.persistence;

public final class Type {
	private final Class<?> m_class;

	public Type(Class<?> c) {
		m_class = c;
	}

	public Type(Class<?> c, Type[] parameters) {
		this(c);
	}

	public Class<?> getTypeClass() {
		return m_class;
	}
}
