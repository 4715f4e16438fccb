/* Stand-in for the host program's AbstractFieldTableContentProvider (the host can't be had): rows of a field
 * viewer and, per row, the values of its fields by Field.INDEX. */
package com.lansatra.mc.core.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public abstract class AbstractFieldTableContentProvider implements IStructuredContentProvider {

	/** The values of the element's fields, each at its field's INDEX. */
	public abstract Object[] getColumnObject(Object element);

	/** The rows of the input. */
	public abstract Object[] getRowElements(Object inputElement);

	@Override
	public Object[] getElements(Object inputElement) {
		return getRowElements(inputElement);
	}

	/** The text of the field's value for the element. */
	public String getText(Object element, Field field) {
		Object[] values = getColumnObject(element);
		return field.getText(values != null && field.INDEX < values.length ? values[field.INDEX] : null);
	}
}
