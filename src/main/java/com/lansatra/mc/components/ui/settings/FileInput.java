/*
 * Keeps a file-system path as the property value, checks it against the existence, file and
 * directory flags, and fills it from an open-file dialog or from a File. Prefix and suffix feed
 * the suggested default file name.
 */
package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.core.CorePlugin;
import com.lansatra.mc.core.MCFile;
import com.lansatra.mc.ui.idesupport.BasicIDESupport;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;

public class FileInput extends BrowseInput {

	private final BasicIDESupport m_basicIdeSupport = new BasicIDESupport();
	private String m_browseTitle = Messages.FILE_INPUT_SELECT_FILE_TITLE;
	private String m_suffix = "txt"; //$NON-NLS-1$
	private String m_prefix = "file"; //$NON-NLS-1$
	private String m_description = ""; //$NON-NLS-1$
	private boolean m_allowDirectory = true;
	private boolean m_allowFile = true;
	private boolean m_mustExist = false;

	public FileInput(String property, String name) {
		super(property, name);
	}

	public void setAllowDirectory(boolean allowDirectory) {
		m_allowDirectory = allowDirectory;
	}

	public void setAllowFile(boolean allowFile) {
		m_allowFile = allowFile;
	}

	public boolean getAllowFile() {
		return m_allowFile;
	}

	public boolean getAllowDirectory() {
		return m_allowDirectory;
	}

	public void setMustExist(boolean mustExist) {
		m_mustExist = mustExist;
	}

	public boolean getMustExits() {
		return m_mustExist;
	}

	@Override
	protected boolean hasValidData() {
		// The value is read as a path and resolved to a java.io.File before the checks run.
		MCFile mcfile = m_basicIdeSupport.fromPath(new Path(getPropertyValue()));
		File file = mcfile.toFile();
		// With mustExist false, a path that does not exist passes this check. It is not a
		// directory either, so it is accepted only when files are allowed.
		if (!file.exists() && getMustExits()) {
			return false;
		}
		// For example, with allowDirectory false an existing directory is rejected even when
		// mustExist is true.
		if (!getAllowDirectory() && file.isDirectory()) {
			return false;
		}
		if (!getAllowFile() && !file.isDirectory()) {
			return false;
		}
		return true;
	}

	public void setBrowseTitle(String browseTitle) {
		m_browseTitle = browseTitle;
	}

	/**
	 * With the default fields this asks for a default file built from prefix "file" and suffix
	 * "txt".
	 */
	String getSuggestName() {
		return m_basicIdeSupport
				.getValidDefaultFile(getPrefix(), getSuffix()).getPath()
				.toString();
	}

	public void setSuffix(String suffix) {
		m_suffix = suffix;
	}

	public void setPrefix(String prefix) {
		m_prefix = prefix;
	}

	public String getSuffix() {
		return m_suffix;
	}

	public String getPrefix() {
		return m_prefix;
	}


	protected boolean browse(Shell shell) {
		String s = getPropertyValue();
		// A blank or whitespace-only value opens the dialog at the workspace directory instead.
		if (s.trim().length() == 0) {
			s = CorePlugin.getDefault().getWorkspaceDirectory().toString();
		}
		MCFile file = m_basicIdeSupport.browseForOpenFile(m_browseTitle, new Path(s),
				"de"); //$NON-NLS-1$
		// A null result leaves the property unchanged and the method reports false.
		if (file != null) {
			setPropertyValue(file.getPath().toString());
			return true;
		}

		return false;
	}

	public String getDescription() {
		return m_description ;
	}

	public void setDescription(String description) {
		m_description = description;
	}


	public IPath getWorkspace() {
		return new Path(CorePlugin.getDefault().getWorkspaceDirectory().toString());
	}


	protected String getTextualRepresentation() {
		return getPropertyValue();
	}

	public void setFile(File file) {
		setPropertyValue(file.getPath());
		refresh();
	}

}
