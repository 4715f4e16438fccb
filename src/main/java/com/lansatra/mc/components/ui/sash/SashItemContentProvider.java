/*
 * Supplies the rows and columns of the sash item table in the configurer. Each element of the
 * input list becomes a row, and each row has a name cell and a weight cell, placed by the indexes
 * of the two fields.
 */
package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.core.model.fields.NumberField;
import com.lansatra.mc.ui.model.fields.StringField;
import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;

import java.util.List;

final class SashItemContentProvider extends AbstractFieldTableContentProvider {

	/**
	 * Hands out consecutive indexes in declaration order, so FIELD_NAME gets 0 and FIELD_WEIGHT
	 * gets 1. After both initialisers it holds 2, the column count.
	 */
	private static int FIELD_COUNTER = 0;
	public static final Field FIELD_NAME = new StringField(FIELD_COUNTER++);
	public static final Field FIELD_WEIGHT = new NumberField(FIELD_COUNTER++);

	static {
		FIELD_NAME.setName(Messages.SASH_COMPONENT_CONFIGURATION_NAME_COLUMN_TEXT);
		FIELD_WEIGHT.setName(Messages.SASH_COMPONENT_CONFIGURATION_WEIGHT_COLUMN_TEXT);
	}

	public Object[] getColumnObject(Object inputElement) {
		SashItemDescriptor sashItemDescriptor = (SashItemDescriptor) inputElement;
		// Sized by the counter, so there is one slot per declared field. A new field needs its own
		// FIELD_COUNTER++ above and its slot filled here.
		Object[] result = new Object[FIELD_COUNTER];
		result[FIELD_NAME.INDEX] = sashItemDescriptor.getComponentName();
		result[FIELD_WEIGHT.INDEX] = sashItemDescriptor.getWeight();
		return result;
	}

	public Object[] getRowElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List) inputElement).toArray();
		}
		// Any input other than a List gives an empty table rather than an error.
		return new Object[0];
	}
}
