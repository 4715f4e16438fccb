package com.lansatra.mc.components.ui.design;

/**
 * The argument a LayoutItem sends to its observers: the operation done and the item to select
 * afterwards (may be null).
 */
public final class LayoutNotification {
	private final Operation m_operation;
	private final LayoutItem m_selection;

	/**
	 * Private, so notifications are always built through create.
	 */
	private LayoutNotification(Operation operation, LayoutItem selection) {
		m_operation = operation;
		m_selection = selection;
	}

	/**
	 * The text becomes the Operation's description. The selection may be null.
	 */
	public static LayoutNotification create(OperationType type, String text, LayoutItem selection) {
		return new LayoutNotification(new Operation(type, text), selection);
	}

	public Operation getOperation() {
		return m_operation;
	}

	public LayoutItem getSelection() {
		return m_selection;
	}
}
