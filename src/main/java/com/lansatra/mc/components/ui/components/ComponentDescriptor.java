package com.lansatra.mc.components.ui.components;

import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;

import java.util.UUID;

/**
 * Describes one component: its identifier, type, GUID, the user-readable name and description
 * (LocalizedStrings, so the localization editor finds them) and the settings the component is
 * initialized with. All state lives in a Setting tree.
 */
public final class ComponentDescriptor {
	public static final String IDENTIFIER = "identifier"; //$NON-NLS-1$
	public static final String NAME = "name"; //$NON-NLS-1$
	public static final String DESCRIPTION = "description"; //$NON-NLS-1$
	public static final String TYPE_IDENTIFIER = "typeIdentifier"; //$NON-NLS-1$
	public static final String GUID = "guid"; //$NON-NLS-1$
	public static final String COMPONENT_SETTINGS = "componentSettings"; //$NON-NLS-1$

	static {
		// Persistence saves and reads a descriptor as its Setting tree.
		PersistenceToolkit.registerFetcher(ComponentDescriptor.class, cd -> cd.m_setting);
	}

	/**
	 * Every property is a child of this root, keyed by the constants above.
	 */
	private final Setting m_setting = new Setting("componentDescriptor"); //$NON-NLS-1$

	public ComponentDescriptor() {
	}

	/**
	 * A new descriptor of the given type with a fresh GUID and an identifier made from the type
	 * and the GUID; it is named after the type.
	 */
	public static ComponentDescriptor createNew(ComponentTypeDescriptor type) {
		ComponentDescriptor cd = new ComponentDescriptor();
		String guid = UUID.randomUUID().toString();
		cd.setTypeIdentifier(type.getId());
		cd.setGUID(guid);
		// Type id, a dot and the GUID's first 8 characters. For example type "mc.empty" with GUID
		// "0a1b2c3d-…" gives "mc.empty.0a1b2c3d".
		cd.setIdentifier(type.getId() + '.' + guid.substring(0, 8));
		cd.setName(type.getName());
		// Sets an empty text rather than leaving the description unset.
		cd.setDescription(""); //$NON-NLS-1$
		return cd;
	}

	private String getString(String key) {
		return m_setting.getChildObject(key, String.class);
	}

	private LocalizedString getLocalized(String key) {
		return m_setting.getChildObject(key, LocalizedString.class);
	}

	public String getIdentifier() {
		return getString(IDENTIFIER);
	}

	public void setIdentifier(String identifier) {
		m_setting.setChildObject(IDENTIFIER, identifier);
	}

	public String getName() {
		return getLocalized(NAME).getText();
	}

	public void setName(String name) {
		// Changes the text inside the stored LocalizedString instead of storing a new object.
		getLocalized(NAME).setText(name);
	}

	public String getDescription() {
		return getLocalized(DESCRIPTION).getText();
	}

	public void setDescription(String description) {
		getLocalized(DESCRIPTION).setText(description);
	}

	public String getTypeIdentifier() {
		return getString(TYPE_IDENTIFIER);
	}

	public void setTypeIdentifier(String typeIdentifier) {
		m_setting.setChildObject(TYPE_IDENTIFIER, typeIdentifier);
	}

	public String getGUID() {
		return getString(GUID);
	}

	public void setGUID(String guid) {
		m_setting.setChildObject(GUID, guid);
	}

	/**
	 * The component's own settings, handed to the component (ISettable) and its configurer.
	 */
	public Setting getComponentSettings() {
		// GUIFactory initializes ISettable components with this, and AbstractUIConfigurer edits
		// it.
		return m_setting.getChild(COMPONENT_SETTINGS);
	}
}
