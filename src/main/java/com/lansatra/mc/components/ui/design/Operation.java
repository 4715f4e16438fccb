package com.lansatra.mc.components.ui.design;

/**
 * One change of the design, as kept in the designer's history: its type and a description.
 */
public final class Operation {
	private final OperationType m_type;
	private final String m_description;

	/**
	 * Both fixed at construction.
	 */
	public Operation(OperationType type, String description) {
		m_type = type;
		m_description = description;
	}

	public OperationType getType() {
		return m_type;
	}

	public String getDescription() {
		return m_description;
	}
}
