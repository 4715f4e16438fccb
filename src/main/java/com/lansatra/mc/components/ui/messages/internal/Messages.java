/*
 * Holds the plug-in's user-visible texts as public static String fields, which NLS fills from the
 * messages properties bundle when the class is first loaded. Each field's name is the key looked
 * up in the bundle, so renaming a field means renaming its key as well. A field whose key is
 * missing gets a placeholder text from NLS instead of staying null.
 */
package com.lansatra.mc.components.ui.messages.internal;

import org.eclipse.osgi.util.NLS;

/**
 * The plug-in's user-visible texts, from messages.properties next to this class.
 */
public final class Messages extends NLS {
	/**
	 * The bundle's base name in dotted package form, without the .properties suffix. It must match
	 * the properties file that sits next to this class.
	 */
	private static final String BUNDLE_NAME = "com.lansatra.mc.components.ui.messages.internal.messages"; //$NON-NLS-1$

	public static String DESIGN_ACTION_ASSIGN_TO_TEXT;
	public static String DESIGN_EDITOR_FAILED_TO_LOAD_CONTENT;
	public static String DESIGN_EDITOR_PLEASE_WAIT;
	public static String DESIGN_MENU_ADD_ABOVE_TEXT;
	public static String DESIGN_MENU_ADD_BELOW_TEXT;
	public static String DESIGN_MENU_ADD_LEFT_TEXT;
	public static String DESIGN_MENU_ADD_RIGHT_TEXT;
	public static String DESIGN_MENU_COLLAPSE_ITEM_TEXT0;
	public static String DESIGN_MENU_DELETE_COMPONENT_TEXT;
	public static String DESIGN_MENU_SPLIT_HORIZONTAL_ACTION_TEXT;
	public static String DESIGN_MENU_SPLIT_VERTICAL_ACTION_TEXT;
	public static String FILE_INPUT_SELECT_FILE_TITLE;
	public static String GUI_DESIGNER_OPEN_OPERATION_DESCRIPTION;
	public static String LAYOUT_ITEM_LAYOUT_WEIGHT_TEXT;
	public static String LAYOUT_ITEM_MAXIMUM_LAYOUT_SIZE_TEXT;
	public static String LAYOUT_ITEM_MINIMUM_LAYOUT_SIZE_TEXT;
	public static String LAYOUT_ITEM_MISSING_COMPONENT_DESCRIPTOR_TEXT;
	public static String LAYOUT_ITEM_SIZE;
	public static String LAYOUT_PAGE_HISTORY_LABEL;
	public static String LAYOUT_PAGE_SETTINGS_TITLE;
	public static String LAYOUT_PAGE_STRUCTURE_LABEL;
	public static String LOCALIZATION_LOCALIZATION_EDITOR_TEXT;
	public static String MASTER_DEATIL_INPUT_GENERAL_TITLE;
	public static String MASTER_DETAIL_INPUT_ADD_BUTTON_TEXT;
	public static String MASTER_DETAIL_INPUT_MOVE_DOWN_BUTTON_TEXT;
	public static String MASTER_DETAIL_INPUT_MOVE_UP_BUTTON_TEXT;
	public static String MASTER_DETAIL_INPUT_REMOVE_BUTTON_TEXT;
	public static String SASH_COMPONENT_CONFIGURATIONCOMPONENT_TEXT;
	public static String SASH_COMPONENT_CONFIGURATIONORIENTATION_TEXT;
	public static String SASH_COMPONENT_CONFIGURATIONSASH_ITEMS_ITITLE;
	public static String SASH_COMPONENT_CONFIGURATIONWEIGHT_TEXT;
	public static String SASH_COMPONENT_CONFIGURATION_MISSING_COMPONENT_TEXT;
	public static String SASH_COMPONENT_CONFIGURATION_NAME_COLUMN_TEXT;
	public static String SASH_COMPONENT_CONFIGURATION_WEIGHT_COLUMN_TEXT;
	public static String TAB_FOLDER_COMPONENT_CONFIGURATION_COMPONENT_INPUT_TEXT;
	public static String TAB_FOLDER_COMPONENT_CONFIGURATION_TITLE_INPUT_TEXT;
	public static String TAB_FOLDER_COMPONENT_NAME_COLUMN_TEXT;
	public static String TAB_FOLDER_MASTER_TABLE_TITLE;
	public static String UNIT_INPUT_CONTENT_TYPE_INPUT_TEXT;
	public static String UNIT_INPUT_DISPLAY_UNIT_INPUT_TEXT;
	public static String UNIT_INPUT_USE_TIME_DERIVATE_TEXT;

	static {
		// Runs once at class load and assigns each field its bundle text by reflection, so the
		// fields are filled before any other code can read them.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances, since the class only carries static fields.
	 */
	private Messages() {
	}
}
