package com.lansatra.mc.components.ui.images.internal;

/**
 * Names of the plug-in's icons (files in icons/); each is also its key in the image registry.
 */
public final class ImageConstants {
	/**
	 * Each value is both the icon's file name and its registry key, so renaming one also means
	 * renaming the icon file.
	 */
	public static final String DESIGN = "design.gif"; //$NON-NLS-1$
	public static final String DESIGN_LARGE = "design_large.gif"; //$NON-NLS-1$
	public static final String EXPORT_PLUGIN_WIZARD = "exp_deployplug_wiz.png"; //$NON-NLS-1$
	public static final String LEFT_ARROW = "left_arrow.gif"; //$NON-NLS-1$
	public static final String RIGHT_ARROW = "right_arrow.gif"; //$NON-NLS-1$
	public static final String UP_ARROW = "up_arrow.gif"; //$NON-NLS-1$
	public static final String DOWN_ARROW = "down_arrow.gif"; //$NON-NLS-1$
	public static final String SPLIT_HORIZONTAL = "splithorizontal.gif"; //$NON-NLS-1$
	public static final String SPLIT_VERTICAL = "splitvertical.gif"; //$NON-NLS-1$
	public static final String TYPE_EMPTY = "type_empty.gif"; //$NON-NLS-1$
	public static final String TYPE_SASH = "type_sash.gif"; //$NON-NLS-1$
	public static final String TYPE_TAB_FOLDER = "type_tabfolder.gif"; //$NON-NLS-1$
	public static final String TYPE_HORIZONTAL = "type_horizontal.gif"; //$NON-NLS-1$
	public static final String TYPE_VERTICAL = "type_vertical.gif"; //$NON-NLS-1$
	public static final String TYPE_FOLDERS = "type_folders.gif"; //$NON-NLS-1$

	/**
	 * Holds constants only and is never instantiated.
	 */
	private ImageConstants() {
	}
}
