/* Stand-in for the host program's MCAbstractUIPlugin (the host can't be had): base of the host's UI
 * plug-ins; images from the plug-in's own icons/ folder, a logger and shared form colours. */
package com.lansatra.mc.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public abstract class MCAbstractUIPlugin extends AbstractUIPlugin {
	private final String m_id;
	private FormColors m_formColors;

	protected MCAbstractUIPlugin(String id) {
		m_id = id;
	}

	/** The descriptor of icons/name; outside OSGi (no bundle) it is read through the class loader. */
	public ImageDescriptor getMCImageDescriptor(String name) {
		if (getBundle() != null) {
			ImageDescriptor d = imageDescriptorFromPlugin(m_id, "icons/" + name); //$NON-NLS-1$
			return d != null ? d : ImageDescriptor.getMissingImageDescriptor();
		}
		return ImageDescriptor.createFromURL(getClass().getResource("/icons/" + name)); //$NON-NLS-1$
	}

	/** The image of icons/name, kept in the plug-in's image registry. */
	public Image getImage(String name) {
		ImageRegistry registry = getImageRegistry();
		if (registry.getDescriptor(name) == null) {
			registry.put(name, getMCImageDescriptor(name));
		}
		return registry.get(name);
	}

	public Logger getLogger() {
		return Logger.getLogger(m_id);
	}

	/** Form colours shared by the plug-in's forms, made again for another display. */
	public synchronized FormColors getFormColors(Display display) {
		if (m_formColors == null || m_formColors.getDisplay() != display) {
			m_formColors = new FormColors(display);
		}
		return m_formColors;
	}

	/** Registers icons/value under value for each public static String field of the class. */
	protected void registerFromImageConstantClass(ImageRegistry registry, Class<?> constants) {
		for (Field f : constants.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				try {
					String name = (String) f.get(null);
					if (registry.getDescriptor(name) == null) {
						registry.put(name, getMCImageDescriptor(name));
					}
				} catch (IllegalAccessException e) {
					getLogger().warning("Image constant not readable: " + f); //$NON-NLS-1$
				}
			}
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		if (m_formColors != null) {
			m_formColors.dispose();
			m_formColors = null;
		}
		super.stop(context);
	}
}
