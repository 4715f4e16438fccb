package com.lansatra.mc.components.ui.components;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IConfigurer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The component types declared through the componentTypes extension point, in declaration order.
 */
public final class ComponentTypeRegistry {
	public static final String EXTENSION_POINT = ComponentsPlugin.PLUGIN_ID + ".componentTypes"; //$NON-NLS-1$

	/**
	 * Keeps declaration order. A later element with the same id replaces the earlier descriptor
	 * but keeps its position.
	 */
	private final Map<String, ComponentTypeDescriptor> m_types = new LinkedHashMap<String, ComponentTypeDescriptor>();

	public ComponentTypeRegistry() {
		// Read once. Extensions that appear later are not seen by this registry.
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			// Elements without an id are skipped.
			if ("componentType".equals(e.getName()) && e.getAttribute("id") != null) { //$NON-NLS-1$ //$NON-NLS-2$
				m_types.put(e.getAttribute("id"), new ComponentTypeDescriptor(e)); //$NON-NLS-1$
			}
		}
	}

	/**
	 * The type of that id, or null.
	 */
	public ComponentTypeDescriptor getComponentTypeDescriptor(String id) {
		return m_types.get(id);
	}

	public List<ComponentTypeDescriptor> getComponentTypeDescriptors() {
		// A read-only copy, so callers can't change the registry.
		return Collections.unmodifiableList(new ArrayList<ComponentTypeDescriptor>(m_types.values()));
	}

	/**
	 * A configurer for the descriptor's type, already given the descriptor; null when the type is
	 * unknown or has no configurer, so that type can't be assigned.
	 */
	public IConfigurer createConfigurer(ComponentDescriptor cd) {
		// An unknown or missing type identifier gives null here and so a null configurer.
		ComponentTypeDescriptor type = getComponentTypeDescriptor(cd.getTypeIdentifier());
		IConfigurer configurer = type == null ? null : type.createConfigurer();
		if (configurer != null) {
			// Callers then only add the service locator and call createPart.
			configurer.initialize(cd);
		}
		return configurer;
	}

	/**
	 * A new, uninitialized instance of the descriptor's component type; null when there is none.
	 */
	public Object createComponent(ComponentDescriptor cd) {
		ComponentTypeDescriptor type = getComponentTypeDescriptor(cd.getTypeIdentifier());
		// Not initialized here. GUIFactory.createComponent does that.
		return type == null ? null : type.createComponent();
	}
}
