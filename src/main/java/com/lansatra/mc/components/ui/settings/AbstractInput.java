package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.util.StatusProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Base of the inputs that edit one named property of their Setting: a label with the input's name
 * followed by its own controls.
 */
public abstract class AbstractInput implements IInput {
	private final StatusProvider m_statusProvider = new StatusProvider();
	private final String m_property;
	private final String m_name;
	private Setting m_setting;
	/**
	 * Guards refresh and getStatus against running before the controls exist.
	 */
	private boolean m_created;
	/**
	 * This is true while update fills the controls, so the listeners it triggers do not store the
	 * value back.
	 */
	private boolean m_refreshing;

	protected AbstractInput(String property, String name) {
		m_property = property;
		m_name = name;
	}

	public final void create(Composite parent, int span) {
		// The label takes one column and the controls take span more, so a row needs span + 1 grid
		// columns.
		new Label(parent, SWT.NONE).setText(m_name);
		createControls(parent, span);
		// This is set only after the controls exist, since update and validate use them.
		m_created = true;
	}

	/** Creates the controls after the label; they take <code>span</code> columns. */
	protected abstract void createControls(Composite parent, int span);

	/** Shows the value when enabled, else clears and disables the controls. */
	protected abstract void update(boolean enabled);

	/** Writes the value of the controls into the Setting (when it is valid). */
	protected abstract void store();

	/** @return OK or the ERROR status telling why the current data is not valid */
	protected IStatus validate() {
		return Status.OK_STATUS;
	}

	public void setSetting(Setting setting) {
		bind(setting);
		refresh();
	}

	protected final void bind(Setting setting) {
		m_setting = setting;
	}

	/**
	 * Does nothing before create. The finally block clears the flag even if update throws.
	 */
	public final void refresh() {
		if (m_created) {
			m_refreshing = true;
			try {
				update(isEnabled());
			} finally {
				m_refreshing = false;
			}
		}
	}

	/** Called by the controls' listeners: stores a user change and fires the resulting status. */
	protected final void edited() {
		// Ignores changes made by refresh and any change while no Setting is bound. It stores
		// before validating, so validate sees the new value.
		if (!m_refreshing && isEnabled()) {
			store();
			fireStatus();
		}
	}

	protected final void fireStatus() {
		IStatus status = validate();
		// A valid change is reported as STATUS_SETTING_CHANGE rather than OK, so listeners can
		// tell that something changed.
		m_statusProvider.fireChange(status.isOK() ? STATUS_SETTING_CHANGE : status);
	}

	protected static IStatus error(String message) {
		return new Status(IStatus.ERROR, ComponentsPlugin.PLUGIN_ID, message);
	}

	protected static GridData span(Control control, int span) {
		// The control fills its cells horizontally, takes extra width, and spans span columns in
		// one row.
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1);
		control.setLayoutData(gd);
		return gd;
	}

	public boolean isEnabled() {
		return m_setting != null;
	}

	protected final String getName() {
		return m_name;
	}

	/**
	 * This, setValue and getPropertySetting need a bound Setting, so call them only while enabled.
	 */
	protected final Object getValue(Class<?> type) {
		return m_setting.getChildObject(m_property, type);
	}

	protected final void setValue(Object value) {
		m_setting.setChildObject(m_property, value);
	}

	protected final Setting getPropertySetting() {
		return m_setting.getChildSetting(m_property);
	}

	public IStatus getStatus() {
		// Before creation, or while no Setting is bound, the input reports OK whatever its
		// controls hold.
		return m_created && isEnabled() ? validate() : Status.OK_STATUS;
	}

	public void addStatusListener(IStatusListener listener) {
		m_statusProvider.addStatusListener(listener);
	}

	public void removeStatusListener(IStatusListener listener) {
		m_statusProvider.removeStatusListener(listener);
	}
}
