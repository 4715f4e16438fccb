package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.unit.ContentType;
import com.lansatra.mc.common.unit.UnitLookup;
import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.messages.internal.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * Chooses a content type and one of its display units, and optionally a time derivative flag, all
 * stored in a child setting named by the key.
 */
public final class UnitInput extends CompositeInput {

	private final ComboInput m_contentTypeCombo = new ComboInput("contentType", //$NON-NLS-1$
			Messages.UNIT_INPUT_CONTENT_TYPE_INPUT_TEXT);
	private final ComboInput m_displayUnitCombo = new ComboInput("displayUnit", //$NON-NLS-1$
			Messages.UNIT_INPUT_DISPLAY_UNIT_INPUT_TEXT);
	private final String m_key;

	/**
	 * Creates a new unit input. These settings end up in a child Setting under the given key.
	 * @param key  the key to use to get the child node in the settings.
	 * @param showTimeBased  if true include deriative input.
	 */
	public UnitInput(String key, boolean showTimeBased) {
		m_key = key;

		addInput(m_contentTypeCombo);
		addInput(m_displayUnitCombo);

		if (showTimeBased) {
			addInput(new BooleanInput("derivative", //$NON-NLS-1$
					Messages.UNIT_INPUT_USE_TIME_DERIVATE_TEXT));
		}

		hookContentTypeChange();
	}

	@Override
	public void setSetting(Setting setting) {
		// A null setting is passed on as null. Otherwise the inputs read and write the child node
		// under m_key.
		super.setSetting(setting == null ? null : setting.getChild(m_key));
	}

	public void create(Composite parent, int horizontalSpan) {
		for (IInput i : getInputs()) {
			i.create(parent, horizontalSpan);
		}
	}

	public void refresh() {
		if (m_contentTypeCombo.isEnabled()) {
			// Content types are filled before display units, because the unit list is built from
			// the selected content type.
			m_contentTypeCombo.setItems(UnitLookup.createContentTypeMap());
			m_contentTypeCombo.refresh();
			refreshDisplayUnit();
		}
	}

	private void refreshDisplayUnit() {
		ContentType ct = UnitLookup.getContentType(m_contentTypeCombo.getSelectedKey());
		m_displayUnitCombo.setItems(ct.createDisplayUnitMap());
		m_displayUnitCombo.refresh();
	}

	private void hookContentTypeChange() {
		m_contentTypeCombo.addStatusListener(new IStatusListener() {

			public void onChange(IStatus status) {
				// Only setting changes rebuild the display unit list. Other statuses leave it as
				// it is.
				if (status == IInput.STATUS_SETTING_CHANGE) {
					refreshDisplayUnit();
				}
			}
		});
	}
}
