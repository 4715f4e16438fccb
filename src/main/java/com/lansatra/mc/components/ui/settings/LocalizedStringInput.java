/*
 * Binds an SWT text field to the LocalizedString value of a setting property: every modification
 * of the field calls the inherited edited(), update fills the field from the LocalizedString or
 * blanks it, and store writes the field's text back into that LocalizedString.
 */
package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.LocalizedString;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field editing the text of a LocalizedString property.
 */
public class LocalizedStringInput extends AbstractInput {
	private Text m_text;

	public LocalizedStringInput(String property, String name) {
		super(property, name);
	}

	protected void createControls(Composite parent, int span) {
		m_text = new Text(parent, SWT.BORDER);
		span(m_text, span);
		m_text.addListener(SWT.Modify, e -> edited());
	}

	private LocalizedString getLocalizedString() {
		return (LocalizedString) getValue(LocalizedString.class);
	}

	protected void update(boolean enabled) {
		m_text.setEnabled(enabled);
		// A disabled field shows an empty string rather than the stored text, so the stored text
		// is still there when the field is enabled again.
		m_text.setText(enabled ? getLocalizedString().getText() : ""); //$NON-NLS-1$
	}

	protected void store() {
		getLocalizedString().setText(m_text.getText());
	}
}
