package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.behaviors.IStatusProvider;
import com.lansatra.mc.components.ui.util.StatusProvider;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Lays the inputs out in a grid, one row each: a label, then the input's controls in two columns.
 * All inputs edit the same Setting.
 */
public final class InputPanel implements IStatusProvider {
	private final StatusProvider m_statusProvider = new StatusProvider();
	private final List<IInput> m_inputs;
	private final Composite m_control;

	public InputPanel(Composite parent, Setting setting, List<IInput> inputs) {
		m_inputs = inputs;
		m_control = new Composite(parent, SWT.NONE);
		// Three columns: the label plus the two columns each input is created with below.
		m_control.setLayout(new GridLayout(3, false));
		for (IInput input : inputs) {
			input.create(m_control, 2);
			m_statusProvider.addStatusProvider(input);
		}
		// Binding comes after all controls exist, since refresh does nothing before create.
		setSetting(setting);
	}

	public Control getControl() {
		return m_control;
	}

	/**
	 * Binds and refreshes every input, then fires the inputs' status for the new Setting.
	 */
	public void setSetting(Setting setting) {
		IStatus status = Status.OK_STATUS;
		for (IInput input : m_inputs) {
			input.setSetting(setting);
			// Refreshed explicitly because some inputs, such as ComboInput, do not refresh in
			// setSetting.
			input.refresh();
			// Keeps the most severe status; on a tie, the earlier input's status wins.
			if (input.getStatus().getSeverity() > status.getSeverity()) {
				status = input.getStatus();
			}
		}
		// Fired even when OK, so listeners can drop an error shown for the previous Setting.
		m_statusProvider.fireChange(status);
	}

	public void addStatusListener(IStatusListener listener) {
		m_statusProvider.addStatusListener(listener);
	}

	public void removeStatusListener(IStatusListener listener) {
		m_statusProvider.removeStatusListener(listener);
	}

	public IStatus getStatus() {
		return m_statusProvider.getStatus();
	}
}
