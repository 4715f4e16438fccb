/*
 * A check box input. Its selection listener stores the check state through edited(), and update
 * shows the Setting's Boolean value, or clears and disables the box when no Setting is bound.
 */
package com.lansatra.mc.components.ui.settings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A check box for a Boolean property.
 */
public class BooleanInput extends AbstractInput {
	private Button m_button;

	public BooleanInput(String property, String name) {
		super(property, name);
	}

	protected void createControls(Composite parent, int span) {
		m_button = new Button(parent, SWT.CHECK);
		span(m_button, span);
		m_button.addListener(SWT.Selection, e -> edited());
	}

	protected void update(boolean enabled) {
		m_button.setEnabled(enabled);
		// When disabled, the && skips getValue, so no unbound Setting is read. When enabled, the
		// stored value must not be null, because it is unboxed.
		m_button.setSelection(enabled && (Boolean) getValue(Boolean.class));
	}

	protected void store() {
		setValue(m_button.getSelection());
	}
}
