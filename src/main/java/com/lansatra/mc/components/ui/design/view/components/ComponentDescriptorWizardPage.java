/*
 * Edits a component descriptor directly: each text field writes its value into the descriptor on
 * every modification and revalidates the page. A working copy taken at construction is committed
 * on dispose when the wizard dialog did not end with OK. The type's configurer is initialized with
 * the locator before its part is created and disposed with the page. A part that reports status
 * also triggers validation whenever its status changes.
 */
package com.lansatra.mc.components.ui.design.view.components;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.behaviors.IConfigurer;
import com.lansatra.mc.components.ui.behaviors.IStatusProvider;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import java.util.function.Consumer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a component descriptor in place: its name, its identifier when asked, its description and,
 * below, its component settings through the type's configurer. Complete only when the name (and
 * identifier) are given and the configurer's part, when it is an IStatusProvider, reports no
 * error. Cancelling the dialog restores the descriptor.
 */
public class ComponentDescriptorWizardPage extends WizardPage {
	private final IConfigurer m_configurer;
	private final IServiceLocator m_serviceLocator;
	private final ComponentDescriptor m_cd;
	/**
	 * Taken before any edit; dispose commits it when the dialog is not closed with OK.
	 */
	private final ComponentDescriptor m_backup;
	private final boolean m_showIdentifier;
	private Text m_name;
	/**
	 * Stays null when showIdentifier is false, and validate then skips the identifier check.
	 */
	private Text m_identifier;
	/**
	 * Null unless the configurer's part implements IStatusProvider.
	 */
	private IStatusProvider m_part;

	public ComponentDescriptorWizardPage(
			IConfigurer configurer,
			IServiceLocator serviceLocator,
			ComponentDescriptor cd,
			boolean showIdentifier) {
		super("componentDescriptor", "Component", null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription("Name the component and set it up."); //$NON-NLS-1$
		m_configurer = configurer;
		m_serviceLocator = serviceLocator;
		m_cd = cd;
		m_backup = PersistenceToolkit.createWorkingCopy(cd);
		m_showIdentifier = showIdentifier;
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		m_name = createText(container, "Name", m_cd.getName(), SWT.NONE, m_cd::setName); //$NON-NLS-1$
		if (m_showIdentifier) {
			m_identifier = createText(container, "Identifier", m_cd.getIdentifier(), SWT.NONE, //$NON-NLS-1$
					m_cd::setIdentifier);
		}
		Text description = createText(container, "Description", m_cd.getDescription(), //$NON-NLS-1$
				SWT.MULTI | SWT.WRAP | SWT.V_SCROLL, m_cd::setDescription);
		((GridData) description.getLayoutData()).heightHint = 3 * description.getLineHeight();
		// initialize must come before createPart; dispose later calls the configurer's dispose
		// with the same locator.
		m_configurer.initialize(m_serviceLocator);
		Control part = m_configurer.createPart(container);
		part.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		if (part instanceof IStatusProvider) {
			m_part = (IStatusProvider) part;
			m_part.addStatusListener(status -> validate());
		}
		setControl(container);
		// Validating at once marks the page incomplete from the start when the name is empty.
		validate();
	}

	private Text createText(Composite parent, String label, String value, int style, Consumer<String> setter) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER | style);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The value is set before the listener is added, so filling the field does not write back
		// or validate.
		text.setText(value);
		text.addListener(SWT.Modify, e -> {
			setter.accept(text.getText());
			validate();
		});
		return text;
	}

	private void validate() {
		// The checks run in order and the first failure wins: name, identifier when shown, then
		// the part's status; a name of only spaces counts as empty, and warnings from the part do
		// not block.
		String error = null;
		if (m_name.getText().trim().isEmpty()) {
			error = "Enter a name."; //$NON-NLS-1$
		} else if (m_identifier != null && m_identifier.getText().trim().isEmpty()) {
			error = "Enter an identifier."; //$NON-NLS-1$
		} else if (m_part != null && m_part.getStatus().getSeverity() == IStatus.ERROR) {
			error = m_part.getStatus().getMessage();
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	public void dispose() {
		// The return code can only be read when the container is a Window; any code other than OK,
		// such as Cancel, commits the backup.
		if (getContainer() instanceof Window && ((Window) getContainer()).getReturnCode() != Window.OK) {
			PersistenceToolkit.commit(m_backup);
		}
		m_configurer.dispose(m_serviceLocator);
		super.dispose();
	}
}
