package com.lansatra.mc.components.ui.tab;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.images.internal.ImageConstants;
import com.lansatra.mc.components.ui.util.ImageDescriptor;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

/**
 * What tab groups and tabs share: identifier, name, description, placement path and icon, all kept
 * in the descriptor's Setting. Name and description are LocalizedStrings.
 */
public abstract class BaseDescriptor {

	private static final String IDENTIFIER = "identifier";
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String PLACEMENT_PATH = "placementPath";
	private static final String ICON = "icon";

	private static final String DEFAULT_LARGE_ICON = "design_large.gif";

	/**
	 * Each concrete descriptor registers its class (the persistence reads objects by class name).
	 */
	static <T extends BaseDescriptor> void registerFetcher(Class<T> c) {
		PersistenceToolkit.registerFetcher(c, new ISettingFetcher<T>() {
			public Setting getSetting(T descriptor) {
				return descriptor.m_setting;
			}
		});
	}

	/**
	 * Package-private so that subclasses keep their own children in the same Setting as the shared
	 * ones.
	 */
	final Setting m_setting;

	BaseDescriptor(String settingName) {
		m_setting = new Setting(settingName);
	}

	public String getIdentifier() {
		return m_setting.getChildObject(IDENTIFIER, String.class);
	}

	public void setIdentifier(String identifier) {
		m_setting.setChildObject(IDENTIFIER, identifier);
	}

	public String getName() {
		return getLocalizedName().getText();
	}

	public void setName(String name) {
		// Changes the text of the stored LocalizedString in place instead of replacing it.
		getLocalizedName().setText(name);
	}

	private LocalizedString getLocalizedName() {
		return m_setting.getChildObject(NAME, LocalizedString.class);
	}

	public String getDescription() {
		return getLocalizedDescription().getText();
	}

	private LocalizedString getLocalizedDescription() {
		return m_setting.getChildObject(DESCRIPTION, LocalizedString.class);
	}

	/**
	 * The place among its siblings, e.g. "10" or "10/5": siblings are ordered by it (see
	 * PathPlacementComparator and the host's FormPageContributionToolkit).
	 */
	public String getPlacementPath() {
		return m_setting.getChildObject(PLACEMENT_PATH, String.class);
	}

	/**
	 * @return the live icon data, empty when no icon is set.
	 */
	public ImageDescriptor getIcon() {
		return m_setting.getChildObject(ICON, ImageDescriptor.class);
	}

	/**
	 * @return a new image (the caller disposes it) for a descriptor without icon data.
	 */
	public Image createDefaultIcon(Device device) {
		// Each call makes a new image from the plug-in's DESIGN image. The caller must dispose it.
		return ComponentsPlugin.getDefault().getMCImageDescriptor(ImageConstants.DESIGN).createImage(device);
	}

	/**
	 * DEFAULT_LARGE_ICON is a file name looked up through the plug-in. A new image is made on
	 * every call, and the caller disposes it.
	 */
	public Image createDefaultLargeIcon(Device device) {
		return ComponentsPlugin.getDefault().getMCImageDescriptor(DEFAULT_LARGE_ICON).createImage(device);
	}
}
