/* Stand-in for the host program's MCFile (the host can't be had): a file named by a path. */
package com.lansatra.mc.core;

import java.io.File;

import org.eclipse.core.runtime.IPath;

public class MCFile {
	private final IPath m_path;

	public MCFile(IPath path) {
		m_path = path;
	}

	public IPath getPath() {
		return m_path;
	}

	public File toFile() {
		return m_path.toFile();
	}
}
