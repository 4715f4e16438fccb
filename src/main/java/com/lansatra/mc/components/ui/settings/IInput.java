package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IStatusProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits a property of a Setting. Its listeners get {@link #STATUS_SETTING_CHANGE} after each
 * change the user made and stored, and an ERROR status when the user entered invalid data.
 */
public interface IInput extends IStatusProvider {
	/**
	 * INFO rather than OK, so listeners can tell a stored change from a plain valid state.
	 */
	IStatus STATUS_SETTING_CHANGE = new Status(IStatus.INFO, ComponentsPlugin.PLUGIN_ID,
			"Setting changed"); //$NON-NLS-1$

	/**
	 * Creates the controls in a parent with a GridLayout: a label, then controls spanning
	 * <code>span</code> columns.
	 */
	void create(Composite parent, int span);

	/**
	 * Binds the input to the Setting holding its property; null disables it.
	 */
	void setSetting(Setting setting);

	/**
	 * Shows the bound Setting's value in the controls.
	 */
	void refresh();

	/**
	 * @return whether the input is bound to a Setting, so it can be edited
	 */
	boolean isEnabled();
}
