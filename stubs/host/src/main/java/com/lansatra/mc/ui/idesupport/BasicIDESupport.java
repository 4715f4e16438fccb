/* Stand-in for the host program's BasicIDESupport (the host can't be had): files of the workspace and
 * a file dialog to pick one. */
package com.lansatra.mc.ui.idesupport;

import com.lansatra.mc.core.CorePlugin;
import com.lansatra.mc.core.MCFile;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class BasicIDESupport {
	/** A relative path is taken relative to the workspace directory. */
	public MCFile fromPath(IPath path) {
		if (!path.isAbsolute()) {
			path = new Path(CorePlugin.getDefault().getWorkspaceDirectory().getAbsolutePath()).append(path);
		}
		return new MCFile(path);
	}

	/** A file in the workspace directory that doesn't exist yet: prefix.suffix, prefix1.suffix, ... */
	public MCFile getValidDefaultFile(String prefix, String suffix) {
		File dir = CorePlugin.getDefault().getWorkspaceDirectory();
		File file = new File(dir, prefix + "." + suffix); //$NON-NLS-1$
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, prefix + i + "." + suffix); //$NON-NLS-1$
		}
		return new MCFile(new Path(file.getAbsolutePath()));
	}

	/**
	 * Opens a file dialog at the path (a folder, or a file to preselect); null when cancelled. The
	 * context names the caller's kind of file; the dialog shows all files.
	 */
	public MCFile browseForOpenFile(String title, IPath path, String context) {
		Display display = Display.getCurrent();
		Shell shell = display.getActiveShell();
		FileDialog dialog = shell != null ? new FileDialog(shell, SWT.OPEN) : new FileDialog(new Shell(display), SWT.OPEN);
		dialog.setText(title);
		File file = fromPath(path).toFile();
		if (file.isDirectory()) {
			dialog.setFilterPath(file.getPath());
		} else {
			dialog.setFilterPath(file.getParent());
			dialog.setFileName(file.getName());
		}
		String result = dialog.open();
		if (shell == null) {
			dialog.getParent().dispose();
		}
		return result == null ? null : new MCFile(new Path(result));
	}
}
