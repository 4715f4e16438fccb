/*
 * A menu action that asks the model to clear the text of every string selected in the viewer. It
 * then calls notifyObservers once after the loop, not once per string.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.common.persistence.LocalizedString;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;

/**
 * Empties the texts of the strings selected in the viewer, in every locale.
 */
final class ClearAction extends Action {
	private final LocalizationModel m_model;
	private final StructuredViewer m_viewer;

	ClearAction(LocalizationModel model, StructuredViewer viewer) {
		super("Clear");
		m_model = model;
		m_viewer = viewer;
	}

	@Override
	public void run() {
		// The casts assume the selection is structured and holds only LocalizedString rows. An
		// empty selection clears nothing but still notifies observers.
		for (Object o : ((IStructuredSelection) m_viewer.getSelection()).toList()) {
			m_model.clearText((LocalizedString) o);
		}
		m_model.notifyObservers();
	}
}
