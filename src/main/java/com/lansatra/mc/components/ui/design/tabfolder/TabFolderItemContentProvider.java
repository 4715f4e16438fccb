/*
 * Supplies rows and cells for the tab item table: each element of a list input becomes one row,
 * and each row has one cell holding the item's title.
 */
package com.lansatra.mc.components.ui.design.tabfolder;

import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;
import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;

import java.util.List;

final class TabFolderItemContentProvider extends AbstractFieldTableContentProvider {

	/**
	 * FIELD_COUNT is incremented while FIELD_NAME is built, so FIELD_NAME gets 0 and FIELD_COUNT
	 * ends at 1, the length of every cell array. A new field must be declared the same way, after
	 * this one.
	 */
	static int FIELD_COUNT = 0;
	public final static Field FIELD_NAME = new StringField(FIELD_COUNT++);

	static
	{
		FIELD_NAME.setName(Messages.TAB_FOLDER_COMPONENT_NAME_COLUMN_TEXT);
	}
	
	public Object[] getColumnObject(Object inputElement) {
		TabFolderItemDescriptor tabFolderItemDescriptor = (TabFolderItemDescriptor) inputElement;

		Object[] result = new Object[FIELD_COUNT];

		result[FIELD_NAME.INDEX] = tabFolderItemDescriptor.getTitle();

		return result;
	}

	public Object[] getRowElements(Object inputElement) {
		if (inputElement instanceof List<?>) {
			return ((List<?>) inputElement).toArray();
		}
		// Input that is not a List yields an empty table.
		return new Object[0];
	}
}
