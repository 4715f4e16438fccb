/* Stand-in for the host program's UIPlugin (the host can't be had): the activator of the host bundle
 * com.lansatra.mc.host; icons, preferences and the table fonts. */
package com.lansatra.mc.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.osgi.framework.BundleContext;

public final class UIPlugin extends MCAbstractUIPlugin {
	public static final String PLUGIN_ID = "com.lansatra.mc.host"; //$NON-NLS-1$
	/** Boolean preference: build the tabs of a design editor one after another in the background. */
	public static final String THREADED_RENDERING = "threaded.rendering"; //$NON-NLS-1$
	private static UIPlugin s_plugin;
	private final FontColorToolkit m_fontColorToolkit = new FontColorToolkit();

	public UIPlugin() {
		super(PLUGIN_ID);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		getPreferenceStore().setDefault(THREADED_RENDERING, false);
		s_plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		s_plugin = null;
		super.stop(context);
	}

	/** The running instance; null outside OSGi. */
	public static UIPlugin getDefault() {
		return s_plugin;
	}

	public FontColorToolkit getFontColorToolkit() {
		return m_fontColorToolkit;
	}

	/** Fonts for table rows, from the JFace font registry (not to be disposed). */
	public static final class FontColorToolkit {
		public Font getNormalTableFont() {
			return JFaceResources.getDefaultFont();
		}

		public Font getItalicTableFont() {
			return JFaceResources.getFontRegistry().getItalic(JFaceResources.DEFAULT_FONT);
		}
	}
}
