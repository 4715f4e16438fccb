/* Stand-in for the host program's com.lansatra.mc.common.persistence.Type (the host can't be had):
 * a class with its type parameters, e.g. List of LayoutItem. */
package com.lansatra.mc.common.persistence;

public final class Type {
	private final Class<?> m_class;
	private final Type[] m_parameters;

	public Type(Class<?> c) {
		this(c, new Type[0]);
	}

	public Type(Class<?> c, Type[] parameters) {
		m_class = c;
		m_parameters = parameters;
	}

	public Class<?> getTypeClass() {
		return m_class;
	}

	public Type[] getParameters() {
		return m_parameters;
	}
}
