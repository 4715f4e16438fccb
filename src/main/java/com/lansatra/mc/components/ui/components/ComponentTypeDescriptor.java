package com.lansatra.mc.components.ui.components;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IConfigurer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.swt.graphics.Image;

/**
 * One componentType declared through the componentTypes extension point.
 */
public final class ComponentTypeDescriptor {
	private final IConfigurationElement m_element;

	public ComponentTypeDescriptor(IConfigurationElement element) {
		m_element = element;
	}

	public String getId() {
		return m_element.getAttribute("id"); //$NON-NLS-1$
	}

	public String getName() {
		return m_element.getAttribute("name"); //$NON-NLS-1$
	}

	/**
	 * The icon from the declaring bundle, kept in the plug-in's image registry; null without one.
	 */
	public Image getIcon() {
		String icon = m_element.getAttribute("icon"); //$NON-NLS-1$
		if (icon == null) {
			return null;
		}
		String bundle = m_element.getContributor().getName();
		// Key "bundle:path", so the same icon path in two bundles gives two entries.
		String key = bundle + ':' + icon;
		ImageRegistry registry = ComponentsPlugin.getDefault().getImageRegistry();
		// The descriptor is registered once. Later calls reuse the registry's image.
		if (registry.getDescriptor(key) == null) {
			ImageDescriptor d = ResourceLocator.imageDescriptorFromBundle(bundle, icon).orElse(null);
			// A missing icon file registers nothing, so it is looked up again on the next call.
			if (d == null) {
				return null;
			}
			registry.put(key, d);
		}
		return registry.get(key);
	}

	/**
	 * A container type holds child layout items.
	 */
	public boolean isContainer() {
		// A missing attribute, or anything but "true" in any case, is false.
		return Boolean.parseBoolean(m_element.getAttribute("container")); //$NON-NLS-1$
	}

	/**
	 * A new instance of the component class; null when the type has none or it can't be made.
	 */
	public Object createComponent() {
		return create("class"); //$NON-NLS-1$
	}

	/**
	 * A new instance of the configurer class; null when the type has none or it can't be made.
	 */
	public IConfigurer createConfigurer() {
		// A configurer class that isn't an IConfigurer throws ClassCastException here instead of
		// giving null.
		return (IConfigurer) create("configurer"); //$NON-NLS-1$
	}

	private Object create(String attribute) {
		// A type without the attribute simply gives null, and nothing is logged.
		if (m_element.getAttribute(attribute) == null) {
			return null;
		}
		try {
			return m_element.createExecutableExtension(attribute);
		} catch (CoreException e) {
			// The failure is logged and turned into null, the same result as a type without the
			// class.
			ComponentsPlugin.getDefault().getLog().log(e.getStatus());
			return null;
		}
	}
}
