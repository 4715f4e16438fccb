/*
 * A form editor that builds a LocalizationModel from the object in its Input and shows a single
 * LocalizationPage over it. A model observer sets the dirty flag. Saving first commits the model's
 * edits and then persists the owning contribution through SettingsFileToolkit. The dirty flag is
 * cleared only when persisting succeeds. Save As is disabled.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.components.ui.contributions.SettingsFileToolkit;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.ui.formpage.internal.MCFormEditor;
import com.lansatra.mc.ui.misc.ErrorDialog;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PartInitException;

/**
 * Edits the localized strings of a user interface contribution, or of one of its groups or tabs.
 * Saving commits the edits into the object and persists the contribution.
 */
public final class LocalizationEditor extends MCFormEditor {
	public static final String ID = "com.lansatra.mc.components.ui.l10n.LocalizationEditor";

	/** The object to localize and the contribution it belongs to. */
	public static final class Input implements IEditorInput {
		private final Object m_object;
		private final UserInterfaceContribution m_contribution;
		private final String m_name;

		public Input(Object object, UserInterfaceContribution contribution, String name) {
			m_object = object;
			m_contribution = contribution;
			m_name = name;
		}

		public boolean exists() {
			return false;
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * Returns null, so the editor is not saved for restoring when the workbench restarts.
		 */
		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return m_name;
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Input && ((Input) o).m_object == m_object;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(m_object);
		}
	}

	private LocalizationModel m_model;
	private boolean m_dirty;

	@Override
	protected void addPages() {
		Input input = (Input) getEditorInput();
		setPartName(input.getName());
		m_model = new LocalizationModel(input.m_object);
		// Every model notification marks the editor dirty. Only a successful doSave clears the
		// flag, even if the user undoes an edit by hand.
		m_model.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				m_dirty = true;
				editorDirtyStateChanged();
			}
		});
		try {
			// If the page cannot be created, the error is shown and the editor stays open with no
			// page.
			addPage(new LocalizationPage(this, m_model));
		} catch (PartInitException e) {
			ErrorDialog.showException(getSite().getShell(), "Could not open the localization page", e);
		}
	}

	@Override
	public boolean isDirty() {
		return m_dirty;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// The model's edits are committed before persisting. If persisting then fails, the editor
		// stays dirty, so the user can try saving again.
		m_model.save();
		try {
			SettingsFileToolkit.persistContribution(((Input) getEditorInput()).m_contribution);
			m_dirty = false;
			editorDirtyStateChanged();
		} catch (IOException e) {
			ErrorDialog.showException(getSite().getShell(), "Could not save the user settings", e);
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
