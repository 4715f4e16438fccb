/*
 * Wraps a persistent Setting that holds a container's UI definition and its contribution
 * descriptor, and resolves that container against the workbench editor registry and against the
 * editors open on the active page. The container identifier read from the descriptor is the key
 * for every workbench lookup.
 */
package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.design.UI;
import com.lansatra.mc.components.ui.images.internal.ImageConstants;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;

public final class UserInterfaceContribution {

	private static final String USER_INTERFACE = "userInterface";

	// Lets the persistence layer reach the backing setting of a contribution
	static {
		// Runs once when the class is loaded, so the fetcher is registered before any instance can
		// be persisted; the anonymous class can read the private field because it is nested here.
		PersistenceToolkit.registerFetcher(UserInterfaceContribution.class,
				new ISettingFetcher<UserInterfaceContribution>() {
					@Override
					public Setting getSetting(UserInterfaceContribution container) {
						return container.m_setting;
					}
				});
	}

	private final Setting m_setting = new Setting("userInterfaceContribution");

	/**
	 * Falls back to the raw identifier when no registered editor has that id.
	 */
	public String getContainerName() {
		IEditorDescriptor ed = getWorkbench().getEditorRegistry().findEditor(getContainerIdentifier());
		if (ed == null) {
			return getContainerIdentifier();
		}
		return ed.getLabel();
	}

	/**
	 * Scans the active page's open editors and returns the first one whose id equals the container
	 * identifier, or null when none matches.
	 */
	private IEditorReference getEditorReference() {
		for (IEditorReference element : getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences()) {
			if (element.getId().equals(getContainerIdentifier())) {
				return element;
			}
		}
		return null;
	}

	public String getContainerIdentifier() {
		return getContributionDescriptor().getContainerIdentifier();
	}

	/**
	 * Uses the editor's own image when there is one, and otherwise the plugin's DESIGN image,
	 * whether the editor is missing or simply has no image.
	 */
	public ImageDescriptor getContainerImageDescriptor() {
		IEditorDescriptor ed = getWorkbench().getEditorRegistry().findEditor(getContainerIdentifier());
		ImageDescriptor d = null;
		if (ed != null) {
			d = ed.getImageDescriptor();
		}
		if (d == null) {
			d = ComponentsPlugin.getDefault().getMCImageDescriptor(ImageConstants.DESIGN);
		}
		return d;
	}

	/**
	 * True only while an editor for this container is open on the active page; editors in other
	 * windows or on other pages are not seen.
	 */
	public boolean isOpen() {
		if (getEditorReference() != null) {
			return true;
		}
		return false;
	}

	private IWorkbench getWorkbench() {
		return ComponentsPlugin.getDefault().getWorkbench();
	}

	/**
	 * Both accessors read typed children of the backing setting, under the keys "userInterface"
	 * and "contributionDescriptor".
	 */
	public UI getUserInterface() {
		return m_setting.getChildObject(USER_INTERFACE, UI.class);
	}

	public ContributionDescriptor getContributionDescriptor() {
		return m_setting.getChildObject("contributionDescriptor", ContributionDescriptor.class);
	}
}
