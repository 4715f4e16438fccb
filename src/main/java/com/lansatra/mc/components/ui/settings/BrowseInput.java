package com.lansatra.mc.components.ui.settings;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A String property edited in a text field or chosen through a browse button. Subclasses browse
 * for the value and tell whether it is valid.
 */
public abstract class BrowseInput extends AbstractInput {
	private Text m_text;
	private Button m_button;

	protected BrowseInput(String property, String name) {
		super(property, name);
	}

	/**
	 * Lets the user choose a value and stores it.
	 * @return whether a value was chosen
	 */
	protected abstract boolean browse(Shell shell);

	protected boolean hasValidData() {
		return true;
	}

	/** @return the text shown for the value */
	protected String getTextualRepresentation() {
		return getPropertyValue();
	}

	protected String getPropertyValue() {
		return (String) getValue(String.class);
	}

	protected void setPropertyValue(String value) {
		setValue(value);
	}

	protected void createControls(Composite parent, int span) {
		m_text = new Text(parent, SWT.BORDER);
		// The text takes span - 1 columns and the button the last one.
		span(m_text, span - 1);
		// Each modification is stored through edited, except while refresh fills the field.
		m_text.addListener(SWT.Modify, e -> edited());
		m_button = new Button(parent, SWT.PUSH);
		m_button.setText(JFaceResources.getString("openBrowse")); //$NON-NLS-1$
		m_button.addListener(SWT.Selection, e -> {
			// browse stores the value itself, so the field is only refreshed and the status fired.
			// Refreshing does not store the text back, because edited ignores changes made during
			// refresh.
			if (browse(m_button.getShell())) {
				refresh();
				fireStatus();
			}
		});
	}

	protected void update(boolean enabled) {
		m_text.setEnabled(enabled);
		m_button.setEnabled(enabled);
		// A disabled input shows an empty field.
		m_text.setText(enabled ? getTextualRepresentation() : ""); //$NON-NLS-1$
	}

	protected IStatus validate() {
		return hasValidData() ? Status.OK_STATUS : error(getName() + " not valid"); //$NON-NLS-1$
	}

	protected void store() {
		setPropertyValue(m_text.getText());
	}
}
