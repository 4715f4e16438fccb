package com.lansatra.mc.components.ui.design;

/**
 * The argument a LayoutItem sends to its observers: the operation done and the item to select
 * afterwards (may be null).
 */
public final class LayoutNotifaction {
	private final Operation m_operation;
	private final LayoutItem m_selection;

	private LayoutNotifaction(Operation operation, LayoutItem selection) {
		m_operation = operation;
		m_selection = selection;
	}

	public static LayoutNotifaction create(OperationType type, String text, LayoutItem selection) {
		return new LayoutNotifaction(new Operation(type, text), selection);
	}

	public Operation getOperation() {
		return m_operation;
	}

	public LayoutItem getSelection() {
		return m_selection;
	}
}
