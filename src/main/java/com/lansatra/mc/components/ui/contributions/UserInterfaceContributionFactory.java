package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.ComponentsPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Creates user interface contributions from the user settings and from the extension point
 * {@value #EXTENSION_POINT}.
 */
public final class UserInterfaceContributionFactory {

	public static final String EXTENSION_POINT = ComponentsPlugin.PLUGIN_ID + ".userInterfaces";
	private static final String ELEMENT_USER_INTERFACE = "userInterface";
	private static final String ATTRIBUTE_CONTAINER_FILTER = "containerFilter";
	private static final String ATTRIBUTE_FILE = "file";

	private UserInterfaceContributionFactory() {
	}

	/**
	 * @return the contribution saved for the editor id, or a new one when nothing is saved.
	 */
	public static UserInterfaceContribution createFromUserSettings(String id) throws IOException {
		// The settings file location depends only on the editor id.
		File file = SettingsFileToolkit.getUserSettingsFile(id);
		// No file, as on the first start, gives a new empty contribution, not an error.
		if (file.exists()) {
			// A file that can't be read throws IOException to the caller. The editor then fails to
			// open.
			return (UserInterfaceContribution) PersistenceToolkit.importObjectFromFile(file);
		}
		return new UserInterfaceContribution();
	}

	/**
	 * Reads every userInterface element's file (the contribution XML, path inside the contributing
	 * bundle). Its container identifier is the element's containerFilter. A file that can't be read
	 * is logged and left out.
	 */
	public static List<UserInterfaceContribution> createFromExtensions() {
		List<UserInterfaceContribution> contributions = new ArrayList<UserInterfaceContribution>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (ELEMENT_USER_INTERFACE.equals(element.getName())) {
				String bundle = element.getContributor().getName();
				String file = element.getAttribute(ATTRIBUTE_FILE);
				try {
					URL url = Platform.getBundle(bundle).getEntry(file);
					// A missing entry is turned into an IOException so it is logged like an
					// unreadable file.
					if (url == null) {
						throw new IOException("No such file");
					}
					// The stream is closed even when reading fails.
					try (InputStream in = url.openStream()) {
						UserInterfaceContribution c = (UserInterfaceContribution) PersistenceToolkit.readObject(in);
						// The extension's containerFilter replaces whatever container identifier
						// the file holds.
						c.getContributionDescriptor().setContainerIdentifier(element.getAttribute(ATTRIBUTE_CONTAINER_FILTER));
						contributions.add(c);
					}
				} catch (IOException e) {
					// Logged, and the loop goes on with the next element.
					ComponentsPlugin.getDefault().getLogger().log(Level.SEVERE,
							"Could not read user interface contribution " + file + " of " + bundle, e);
				}
			}
		}
		return contributions;
	}
}
