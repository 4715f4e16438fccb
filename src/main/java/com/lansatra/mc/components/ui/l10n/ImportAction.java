/*
 * Asks for a locale from all of the model's locales, then for a .properties file, and has the
 * model load that file's texts into the chosen locale. The askLocale and askFile helpers are also
 * used by ExportAction. A null from either dialog stops the action before the model is touched,
 * and an IOException is reported in an error dialog.
 */
package com.lansatra.mc.components.ui.l10n;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Reads a .properties file into one locale: keys present in the model get that file's texts.
 */
final class ImportAction extends Action {
	private final Shell m_shell;
	private final LocalizationModel m_model;

	ImportAction(Shell shell, LocalizationModel model) {
		super("Import...");
		setToolTipText("Import the texts of a locale from a .properties file");
		m_shell = shell;
		m_model = model;
	}

	@Override
	public void run() {
		// Offers getAllLocales, unlike export, which offers only the used locales.
		String locale = askLocale(m_shell, "Import", m_model.getAllLocales());
		File file = locale == null ? null : askFile(m_shell, SWT.OPEN, locale);
		if (file != null) {
			try {
				m_model.importForLocale(file, locale);
			} catch (IOException e) {
				MessageDialog.openError(m_shell, "Import", "Could not import " + file + ": " + e.getMessage());
			}
		}
	}

	/** The chosen locale, or null when cancelled. */
	static String askLocale(Shell shell, String title, String[] locales) {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider());
		dialog.setTitle(title);
		dialog.setMessage("Select a locale:");
		dialog.setElements(locales);
		dialog.setMultipleSelection(false);
		// With single selection, getFirstResult is the chosen element. Since the elements are the
		// given strings, the cast to String holds.
		return dialog.open() == ElementListSelectionDialog.OK ? (String) dialog.getFirstResult() : null;
	}

	/** The chosen .properties file, or null when cancelled. */
	static File askFile(Shell shell, int style, String locale) {
		FileDialog dialog = new FileDialog(shell, style);
		// The first extension is the initial filter, so .properties files show first and *.* can
		// show everything.
		dialog.setFilterExtensions(new String[] {"*.properties", "*.*"});
		// The suggested name follows the locale: for example, locale de gives
		// messages_de.properties.
		dialog.setFileName("messages_" + locale + ".properties");
		// FileDialog.open returns null when the user cancels, which becomes a null File.
		String path = dialog.open();
		return path == null ? null : new File(path);
	}
}
