package com.lansatra.mc.components.ui.util;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;

import java.util.Base64;

/**
 * Icon data kept in settings: the bytes of an image file (gif, png, ...) stored as base64.
 * Empty when no icon is set.
 */
public final class ImageDescriptor {

	private static final String DATA = "data";

	static {
		PersistenceToolkit.registerFetcher(ImageDescriptor.class, new ISettingFetcher<ImageDescriptor>() {
			public Setting getSetting(ImageDescriptor descriptor) {
				return descriptor.m_setting;
			}
		});
	}

	private final Setting m_setting = new Setting("imageDescriptor");

	/**
	 * @return the image file bytes, or null when no icon is set.
	 */
	public byte[] getData() {
		String s = m_setting.getChildObject(DATA, String.class);
		// An empty string means no icon. Anything else is decoded with the basic base64 decoder,
		// which throws IllegalArgumentException on text that is not base64.
		return s.isEmpty() ? null : Base64.getDecoder().decode(s);
	}
}
