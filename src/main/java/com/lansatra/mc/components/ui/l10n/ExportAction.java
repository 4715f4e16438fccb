/*
 * Asks for one of the model's used locales, then for a target file named after it, and has the
 * model write that locale's texts to the file. A null from either dialog ends the action before
 * anything is written, and an IOException is shown in an error dialog. Both dialogs come from the
 * static helpers in ImportAction.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.common.persistence.LocalizedString;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Writes the texts of one used locale to a .properties file.
 */
final class ExportAction extends Action {
	private final Shell m_shell;
	private final LocalizationModel m_model;

	ExportAction(Shell shell, LocalizationModel model) {
		super("Export...");
		setToolTipText("Export the texts of a locale to a .properties file");
		m_shell = shell;
		m_model = model;
	}

	@Override
	public void run() {
		// The swap makes the list show a name for the default locale and makes export receive the
		// stored locale key rather than the empty string.
		String[] used = m_model.getUsedLocales().toArray(new String[0]);
		for (int i = 0; i < used.length; i++) {
			if (used[i].length() == 0) {
				used[i] = LocalizedString.DEFAULT;
			}
		}
		String locale = ImportAction.askLocale(m_shell, "Export", used);
		File file = locale == null ? null : ImportAction.askFile(m_shell, SWT.SAVE, locale);
		if (file != null) {
			try {
				m_model.export(locale, file);
			} catch (IOException e) {
				MessageDialog.openError(m_shell, "Export", "Could not export to " + file + ": " + e.getMessage());
			}
		}
	}
}
