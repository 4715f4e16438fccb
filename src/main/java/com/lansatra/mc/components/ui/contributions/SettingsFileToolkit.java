/*
 * Maps a container identifier to a per-container folder under the core plugin's settings
 * directory, and saves or deletes that container's settings files there. Every path getter goes
 * through getContainerDirectory, which creates the folder on first use, so merely asking for a
 * path can touch the disk. Saving writes a .new file and then rotates it into place, keeping the
 * previous .xml as .bak. Rename and delete failures are logged rather than thrown.
 */
package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.core.CorePlugin;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

public final class SettingsFileToolkit {

	static final String SETTINGS_FILENAME = "userSettings";

	static final String FILE_EXTENSION_BACKUP = ".bak";
	static final String FILE_EXTENSION_NEW = ".new";
	static final String FILE_EXTENSION_STANDARD = ".xml";

	/**
	 * Static-only helper; the constructor throws, so no instance can be made, even by reflection.
	 */
	private SettingsFileToolkit() {
		throw new Error("Don't");
	}

	public static File getSettingsDirectory() throws IOException {
		return CorePlugin.getDefault().getSettingsDirectory();
	}

	/**
	 * For id "editorX" this yields editorX/userSettings.new inside the settings directory; the
	 * backup and standard getters differ only in the extension.
	 */
	public static File getNewUserSettingsFile(String id) throws IOException {
		return new File(getContainerDirectory(id), SETTINGS_FILENAME + FILE_EXTENSION_NEW);
	}

	public static File getBackupUserSettingsFile(String id) throws IOException {
		return new File(getContainerDirectory(id), SETTINGS_FILENAME + FILE_EXTENSION_BACKUP);
	}

	public static File getUserSettingsFile(String id) throws IOException {
		return new File(getContainerDirectory(id), SETTINGS_FILENAME + FILE_EXTENSION_STANDARD);
	}

	public static File getContainerDirectory(String id) throws IOException {
		File settingsDirectory = getSettingsDirectory();
		File file = new File(settingsDirectory, id);
		// mkdir creates a single level, so the settings directory itself must already exist; an
		// existing folder of that name is reused as it is.
		if ((!file.exists()) && (!file.mkdir())) {
			throw new IOException("Could not create persistence directory for " + id + " in " + file);
		}

		return file;
	}

	public static void persistContribution(UserInterfaceContribution contribution) throws IOException {
		File newFile = getNewUserSettingsFile(contribution.getContainerIdentifier());
		File bakFile = getBackupUserSettingsFile(contribution.getContainerIdentifier());
		File settingsFile = getUserSettingsFile(contribution.getContainerIdentifier());

		// A .new file left over from an earlier save is removed so that the export starts with no
		// existing target.
		if (newFile.exists()) {
			deleteFile(newFile);
		}

		// Write to a new file first, then rotate: current settings become the backup
		PersistenceToolkit.exportObjectToFile(contribution, newFile);

		// If the export produced no file, the rotation is skipped and the current .xml and .bak
		// stay untouched.
		if (newFile.exists()) {
			if (bakFile.exists()) {
				deleteFile(bakFile);
			}

			// On the first save there is no .xml yet, so no backup is made and the new file simply
			// becomes the settings file.
			if (settingsFile.exists()) {
				renameFile(settingsFile, bakFile);
			}
			renameFile(newFile, settingsFile);
		}
	}

	/**
	 * Deletes the current and backup settings but leaves any .new file in place; a failed delete
	 * is logged as severe and the method carries on.
	 */
	public static void clearContribution(String id) throws IOException {
		File file = getUserSettingsFile(id);
		if ((file != null) && (file.exists()) &&
				(!file.delete())) {
			ComponentsPlugin.getDefault().getLogger().log(Level.SEVERE, "Could not delete user settings file " + file);
		}

		file = getBackupUserSettingsFile(id);
		if ((file != null) && (file.exists()) &&
				(!file.delete())) {
			ComponentsPlugin.getDefault().getLogger().log(Level.SEVERE, "Could not delete user settings file " + file);
		}
	}

	/**
	 * File.renameTo reports failure by returning false rather than by throwing, hence the check on
	 * its result.
	 */
	private static void renameFile(File source, File destination) {
		if (!source.renameTo(destination)) {
			ComponentsPlugin.getDefault().getLogger().log(
					Level.WARNING, "Persistence problems. Could not rename the file " + source + " to " + destination);
		}
	}

	private static void deleteFile(File file) {
		if (!file.delete()) {
			ComponentsPlugin.getDefault().getLogger().log(
					Level.WARNING, "Persistence problems. Could not delete the file " + file
							+ " needed for saving persistence file.");
		}
	}
}
