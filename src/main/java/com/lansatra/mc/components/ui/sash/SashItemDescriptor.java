/*
 * Stores a sash item's weight and its optional component descriptor as children of its own
 * Setting, so every getter and setter reads or writes that setting rather than plain fields. The
 * static block registers a fetcher through which PersistenceToolkit reaches that setting from an
 * instance.
 */
package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.messages.internal.Messages;

/**
 * Represents a sashItem.
 * 
 */
public final class SashItemDescriptor {
	/**
	 * SashMasterDetailFactory builds its detail inputs with these same keys, so renaming one
	 * changes which child those inputs edit.
	 */
	static final String WEIGHT = "weight"; //$NON-NLS-1$
	static final String COMPONENT_DESCRIPTOR = "componentDescriptor"; //$NON-NLS-1$
	private final Setting m_settings = new Setting("tabFolderItemDescriptor"); //$NON-NLS-1$

	static {
		PersistenceToolkit.registerFetcher(SashItemDescriptor.class, new ISettingFetcher<SashItemDescriptor>() {
			public Setting getSetting(SashItemDescriptor sashItemDescriptor) {
				return sashItemDescriptor.m_settings;
			}
		});
	}

	public int getWeight() {
		return m_settings.getChildObject(WEIGHT, Integer.class);
	}

	public void setWeight(int weight) {
		m_settings.setChildObject(WEIGHT, weight);
	}

	/**
	 * Returns the component descriptor
	 * 
	 * @return the component descriptor
	 */
	public ComponentDescriptor getComponentDescriptor() {
		// Checks for the child setting before reading it, so an item without a descriptor yields
		// null. SashComponent then adds nothing for that item.
		if (m_settings.getChildSetting(COMPONENT_DESCRIPTOR) != null) {
			return m_settings.getChildObject(COMPONENT_DESCRIPTOR, ComponentDescriptor.class);
		} else {
			return null;
		}
	}

	/**
	 * A null descriptor removes the stored child instead of storing null, which makes
	 * getComponentDescriptor report it as absent.
	 */
	public void setComponentDescriptor(ComponentDescriptor cd) {
		if (cd != null) {
			m_settings.setChildObject(COMPONENT_DESCRIPTOR, cd);
		} else {
			m_settings.removeChild(m_settings.getChild(COMPONENT_DESCRIPTOR));
		}
	}

	/**
	 * Falls back to a message text, so the table still shows a name for an item that has no
	 * component.
	 */
	public String getComponentName() {
		if (getComponentDescriptor() != null) {
			return getComponentDescriptor().getName();
		} else {
			return Messages.SASH_COMPONENT_CONFIGURATION_MISSING_COMPONENT_TEXT;
		}
	}
}
