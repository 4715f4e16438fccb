/*
 * Holds an editable working copy of an object and every localized string found by walking that
 * copy's setting tree, and lets an editor import, export, clear and rekey those strings before
 * committing the copy back. The string list is built once, at construction. Duplicate keys are
 * derived from it and recomputed on request. Used locales are also derived from it, cached until
 * an import resets them. Export writes a properties-style block per string with non-blank text in
 * the chosen locale. Import copies matching keys from a properties file into a locale, then
 * notifies observers so views can rebuild.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.ComponentsPlugin;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

final class LocalizationModel extends Observable {
	/**
	 * Built once per model: the sorted locale names, with "default" placed ahead of them.
	 */
	private final String[] m_allLocales = createAllLocales();
	private final Object m_object;
	private final List<LocalizedString> m_strings;
	private List<String> m_usedLocales;
	/**
	 * Updated in place by updateDuplicateKeys, so the collection returned by getDuplicateKeys
	 * reflects later recomputations.
	 */
	private final Set<String> m_duplicateKeys;
	
	LocalizationModel(Object object) {
		m_object = PersistenceToolkit.createWorkingCopy(object);
		m_strings = createLocalizationList(m_object);
		m_duplicateKeys = createDuplicates(m_strings);
	}

	/**
	 * A key is marked duplicate from its second occurrence on; for keys a, b, a, a the result is
	 * {a}, reported once because it is a set.
	 */
	private Set<String> createDuplicates(List<LocalizedString> strings) {
		Set<String> duplicates = new HashSet<String>();
		Set<String> keys = new HashSet<String>();
		
		for (LocalizedString ls : strings) {
			if (keys.contains(ls.getKey())) {
				duplicates.add(ls.getKey());
			}
			keys.add(ls.getKey());
		}
		
		return duplicates;
	}
	
	public String[] getAllLocales() {
		return m_allLocales;
	}
	
	public void save() {
		PersistenceToolkit.commit(m_object);
	}

	public Collection<String> getDuplicateKeys() {
		return m_duplicateKeys;
	}
	
	public void updateDuplicateKeys() {
		m_duplicateKeys.clear();
		m_duplicateKeys.addAll(createDuplicates(m_strings));
	}
	
	public List<LocalizedString> getStrings() {
		return m_strings;
	}

	/**
	 * Cached; importForLocale resets the cache to null so the next call recomputes, while
	 * clearText and generateNewKey leave it as is.
	 */
	public List<String> getUsedLocales() {
		if (m_usedLocales == null) {
			m_usedLocales = findUsedLocales();
		}
		return m_usedLocales;
	}
	
	public List<String> findUsedLocales() {
		Set<String> localeSet = new TreeSet<String>();
		for (LocalizedString ls : m_strings) {
			for (String locale : ls.getLocales()) {
				localeSet.add(locale);
			}
		}
		
		// The stored "default" locale is reported as the empty string, which sorts first;
		// LocalizationPage shows an empty name as "Default".
		if (localeSet.contains("default")) {
			localeSet.remove("default");
			localeSet.add("");
		}

		return sortLocales(localeSet);
	}

	private List<String> sortLocales(Set<String> localeSet) {
		List<String> list = new ArrayList<String>(localeSet);
		Collections.sort(list);
		return list;
	}

	/**
	 * Each exported entry is a "# placement" line, a key=value line and a blank line; strings
	 * whose text in the locale is null or only whitespace are skipped, and text is written
	 * trimmed.
	 */
	public void export(String locale, File file) throws IOException {
		PrintWriter printWriter = null;
		try {
			printWriter = new PrintWriter(new FileWriter(file));
			for (LocalizedString ls : getStrings()) {
				String s = ls.getTextInLocale(locale);
				if (s != null) {
					s = s.trim();
					if (s.length() > 0) {
						printWriter.println(formatComment(ls));
						printWriter.println(formatKeyValuePair(ls, s));
						printWriter.println();
					}
				}
			}
			printWriter.close();
		} finally {
			safeClose(file, printWriter);
		}
	}

	private String formatKeyValuePair(LocalizedString ls, String s) {
		return ls.getKey() + "=" + s;
	}

	private String formatComment(LocalizedString ls) {
		return "# " + ls.getPlacementDescription();
	}
	
	/**
	 * Only strings whose key appears in the file are updated, and extra keys in the file are
	 * ignored; if nothing matched, setChanged is never called and notifyObservers does nothing.
	 */
	public void importForLocale(File file, String locale) throws IOException {
		Properties props = loadPropertiesFromFile(file);
		for (LocalizedString ls : getStrings()) {
			String key = ls.getKey();
			if (props.containsKey(key)) {
				String text = (String) props.get(key);
				ls.setTextForLocale(locale, text);
				m_usedLocales = null;
				setChanged();
			}
		}
		notifyObservers();
	}

	private Properties loadPropertiesFromFile(File file) throws IOException {
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			properties.load(fis);
		} finally {
			safeClose(file, fis);
		}
		return properties;
	}

	/**
	 * Close failures are logged as warnings instead of thrown, so they do not replace an exception
	 * already leaving the try block.
	 */
	private void safeClose(File file, Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				ComponentsPlugin.getDefault().getLogger().log(Level.WARNING, "Could not close file " + file);
			}
		}
	}

	public static List<LocalizedString> createLocalizationList(Object object) {
		Setting setting = PersistenceToolkit.getSetting(object);
		List<LocalizedString> strings = new ArrayList<LocalizedString>();
		fillLocalizationList(setting, strings);
		return strings;
	}

	/**
	 * Depth-first walk: a child recognized as a localized string is added as an object and not
	 * descended into; any other child is searched recursively.
	 */
	private static void fillLocalizationList(Setting setting, List<LocalizedString> strings) {
		Setting[] settings = setting.getChildren().toArray(new Setting[setting.getChildren().size()]);
		for (Setting s : settings) {
			if (LocalizedString.isLocalizedString(s)) {
				strings.add(setting.getChildObject(s.getName(), LocalizedString.class));
			} else {
				fillLocalizationList(s, strings);
			}
		}
	}
	
	/**
	 * Uses the locales DateFormat supports, sorted by their toString form such as "en_US".
	 */
	private String[] createAllLocales() {
		List<String> locales = new ArrayList<String>();
		for (Locale locale : DateFormat.getAvailableLocales()) {
			locales.add(locale.toString());
		}
		Collections.sort(locales);
		locales.add(0, "default");
		return locales.toArray(new String[locales.size()]);
	}

	/**
	 * Marks the model changed without notifying; observers hear of it only at the next
	 * notifyObservers call.
	 */
	public void generateNewKey(LocalizedString ls) {
		ls.generateNewKey();
		setChanged();
	}

	/**
	 * Every present locale is kept but set to empty text, so the locale columns remain.
	 */
	public void clearText(LocalizedString localizedString) {
		for (String locale : localizedString.getLocales()) {
			localizedString.setTextForLocale(locale, "");
		}
		setChanged();
	}

}
