package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only combo choosing one key of a String property; the combo lists the keys' names. A
 * stored key that is not among the items is replaced by the first item's.
 */
public class ComboInput extends AbstractInput {
	private final List<String> m_keys = new ArrayList<String>();
	private final List<String> m_names = new ArrayList<String>();
	private Combo m_combo;

	public ComboInput(String property, String name) {
		super(property, name);
	}

	/**
	 * @param items key → name, in the order to list them; shown at the next refresh
	 */
	public void setItems(Map<String, String> items) {
		m_keys.clear();
		m_names.clear();
		// Keys and names stay parallel, index for index. The map's iteration order sets the
		// listing order.
		m_keys.addAll(items.keySet());
		m_names.addAll(items.values());
	}

	/**
	 * Binds without refreshing: the items may depend on another input, so the owner refreshes.
	 */
	public void setSetting(Setting setting) {
		bind(setting);
	}

	/**
	 * @return the stored key, null when not enabled
	 */
	public String getSelectedKey() {
		return isEnabled() ? (String) getValue(String.class) : null;
	}

	protected void createControls(Composite parent, int span) {
		m_combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
		span(m_combo, span);
		m_combo.addListener(SWT.Selection, e -> edited());
	}

	protected void update(boolean enabled) {
		m_combo.setItems(m_names.toArray(new String[0]));
		m_combo.setEnabled(enabled);
		if (enabled) {
			// A stored key not among the items, including null, gives -1 and is replaced by the
			// first key, which is written into the Setting. With no items nothing is selected.
			int index = m_keys.indexOf(getSelectedKey());
			if (index < 0 && !m_keys.isEmpty()) {
				index = 0;
				setValue(m_keys.get(0));
			}
			m_combo.select(index);
		}
	}

	protected void store() {
		// The selected index maps back to its key through the parallel list.
		setValue(m_keys.get(m_combo.getSelectionIndex()));
	}
}
