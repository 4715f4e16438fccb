package com.lansatra.mc.components.ui.settings;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field for an Integer property between a minimum and a maximum (both included). Text that
 * is no number or out of range is not stored and fires an ERROR status.
 */
public class IntegerInput extends AbstractInput {
	private final int m_min;
	private final int m_max;
	private Text m_text;

	public IntegerInput(String property, String name, int min, int max) {
		super(property, name);
		m_min = min;
		m_max = max;
	}

	protected void createControls(Composite parent, int span) {
		m_text = new Text(parent, SWT.BORDER);
		span(m_text, span);
		m_text.addListener(SWT.Modify, e -> edited());
	}

	protected void update(boolean enabled) {
		m_text.setEnabled(enabled);
		// SWT's setText fires SWT.Modify, so edited() also runs here. A disabled field is blanked
		// rather than showing the value.
		m_text.setText(enabled ? String.valueOf(getValue(Integer.class)) : ""); //$NON-NLS-1$
	}

	protected IStatus validate() {
		try {
			// trim() lets " 42 " parse. Empty text or a number beyond int range (e.g.
			// "3000000000") makes parseInt throw, which ends as the same error status.
			int value = Integer.parseInt(m_text.getText().trim());
			if (value >= m_min && value <= m_max) {
				return Status.OK_STATUS;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		return error(getName() + " a whole number from " + m_min + " to " + m_max); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void store() {
		// store() validates again, so text that fails validate() leaves the property's value as it
		// was.
		if (validate().isOK()) {
			setValue(Integer.valueOf(m_text.getText().trim()));
		}
	}
}
