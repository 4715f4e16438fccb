/* Stand-in for the host program's com.lansatra.mc.common.persistence.LocalizedString (the host can't
 * be had): a key and a text per locale ("default" among them), kept in its own Setting so it is
 * stored, copied and persisted like any model object. */
package com.lansatra.mc.common.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class LocalizedString {
	public static final String DEFAULT = "default";
	private static final String KEY = "key";
	private static final String TEXTS = "texts";

	static {
		PersistenceToolkit.registerFetcher(LocalizedString.class, new ISettingFetcher<LocalizedString>() {
			public Setting getSetting(LocalizedString ls) {
				return ls.m_setting;
			}
		});
	}

	private final Setting m_setting = new Setting("localizedString");

	public LocalizedString() {
		generateNewKey();
	}

	public static boolean isLocalizedString(Setting setting) {
		return setting.m_value instanceof LocalizedString;
	}

	public String getKey() {
		return m_setting.getChildObject(KEY, String.class);
	}

	public void generateNewKey() {
		m_setting.setChildObject(KEY, "ls." + UUID.randomUUID());
	}

	/** The text in the current locale (or its language), else the default text. */
	public String getText() {
		String text = getTextInLocale(currentLocale());
		return text == null ? "" : text;
	}

	/** Sets the text getText reads. */
	public void setText(String text) {
		setTextForLocale(currentLocale(), text);
	}

	private String currentLocale() {
		Locale l = Locale.getDefault();
		for (String s : new String[] { l.toString(), l.getLanguage() }) {
			if (getTextInLocale(s) != null) {
				return s;
			}
		}
		return DEFAULT;
	}

	/** The text stored for the locale ("" or "default" for the default one), null if none. */
	public String getTextInLocale(String locale) {
		Setting s = m_setting.getChild(TEXTS).getChildSetting(locale.isEmpty() ? DEFAULT : locale);
		return s == null ? null : (String) s.m_value;
	}

	public void setTextForLocale(String locale, String text) {
		m_setting.getChild(TEXTS).setChildObject(locale.isEmpty() ? DEFAULT : locale, text);
	}

	public List<String> getLocales() {
		List<String> list = new ArrayList<String>();
		for (Setting s : m_setting.getChild(TEXTS).getChildren()) {
			list.add(s.getName());
		}
		return list;
	}

	/** Where it sits: the setting names from the root object down to it. */
	public String getPlacementDescription() {
		return m_setting.getPath();
	}
}
