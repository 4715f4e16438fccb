/* Stand-in for the host program's MCPathEditorInput (the host can't be had): an editor input on a
 * file system path. */
package com.lansatra.mc.ui;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Wraps a file system path as an editor input named by its last segment and equal by path.
 */
public class MCPathEditorInput implements IPathEditorInput {
	private final IPath m_path;

	public MCPathEditorInput(IPath path) {
		m_path = path;
	}

	public IPath getPath() {
		return m_path;
	}

	public boolean exists() {
		return m_path.toFile().exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return m_path.lastSegment() != null ? m_path.lastSegment() : m_path.toString();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return m_path.toOSString();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	public boolean equals(Object o) {
		return o instanceof MCPathEditorInput && ((MCPathEditorInput) o).m_path.equals(m_path);
	}

	public int hashCode() {
		return m_path.hashCode();
	}
}
