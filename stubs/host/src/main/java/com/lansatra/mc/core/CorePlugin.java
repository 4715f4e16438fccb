/* Stand-in for the host program's CorePlugin (the host can't be had): a plain static instance (no
 * activator) that knows the program's folders and its core icons. */
package com.lansatra.mc.core;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;

public final class CorePlugin {
	private static final CorePlugin s_default = new CorePlugin();

	private CorePlugin() {
	}

	public static CorePlugin getDefault() {
		return s_default;
	}

	/**
	 * The folder for user settings, created when missing: the system property mc.settings.dir if
	 * set, else "lansatra-mc/settings" under the program's user area (osgi.user.area, by default the
	 * user's home).
	 */
	public File getSettingsDirectory() throws IOException {
		String dir = System.getProperty("mc.settings.dir"); //$NON-NLS-1$
		File file = dir != null ? new File(dir) : new File(area("osgi.user.area", "user.home"), "lansatra-mc/settings"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (!file.isDirectory() && !file.mkdirs()) {
			throw new IOException("Can't create settings directory " + file); //$NON-NLS-1$
		}
		return file;
	}

	/** The program's workspace (osgi.instance.area, else the working directory). */
	public File getWorkspaceDirectory() {
		return area("osgi.instance.area", "user.dir"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The descriptor of one of the host's icons (icons/name in the host bundle). */
	public ImageDescriptor getMCImageDescriptor(String name) {
		return ImageDescriptor.createFromURL(CorePlugin.class.getResource("/icons/" + name)); //$NON-NLS-1$
	}

	/** An OSGi location property (a file: URL or a path), else the folder in the fallback property. */
	private static File area(String property, String fallback) {
		String value = System.getProperty(property);
		if (value == null) {
			return new File(System.getProperty(fallback));
		}
		try {
			return value.startsWith("file:") ? new File(new URL(value).getPath()) : new File(value); //$NON-NLS-1$
		} catch (IOException e) {
			return new File(System.getProperty(fallback));
		}
	}
}
