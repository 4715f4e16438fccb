/* Stand-in for the host program's MCPathFactory (the host can't be had): turns editor inputs that name
 * a local path (IPathEditorInput) into MCPathEditorInputs. */
package com.lansatra.mc.ui;

import java.io.File;

import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPathEditorInput;

public final class MCPathFactory {
	private MCPathFactory() {
	}

	/** Null when the input names no local file, or when mustExist and the file is missing. */
	public static MCPathEditorInput createMCPathEditorInput(IEditorInput input, boolean mustExist) {
		File file = null;
		if (input instanceof IPathEditorInput) {
			file = ((IPathEditorInput) input).getPath().toFile();
		}
		if (file == null || (mustExist && !file.exists())) {
			return null;
		}
		return new MCPathEditorInput(new Path(file.getAbsolutePath()));
	}
}
