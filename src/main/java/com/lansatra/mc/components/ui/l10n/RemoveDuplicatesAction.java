package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.common.persistence.LocalizedString;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.action.Action;

/**
 * Gives every string whose key was already used by an earlier string a new key, so each key is
 * unique again.
 */
final class RemoveDuplicatesAction extends Action {
	private final LocalizationModel m_model;

	RemoveDuplicatesAction(LocalizationModel model) {
		super("Remove Duplicates");
		setToolTipText("Give each duplicated key but one a new key");
		m_model = model;
	}

	@Override
	public void run() {
		Set<String> keys = new HashSet<String>();
		for (LocalizedString ls : m_model.getStrings()) {
			// The first string with a key keeps it, and each later one gets a new key. The
			// duplicate flags are recomputed before observers are told.
			if (!keys.add(ls.getKey())) {
				m_model.generateNewKey(ls);
			}
		}
		m_model.updateDuplicateKeys();
		m_model.notifyObservers();
	}
}
