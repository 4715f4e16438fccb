/* Stand-in for the host program's NumberField (the host can't be had): a right-aligned field of numbers in the
 * default locale's format. */
package com.lansatra.mc.core.model.fields;

import com.lansatra.mc.ui.model.fields.Field;

import java.text.NumberFormat;

import org.eclipse.swt.SWT;

public class NumberField extends Field {

	public NumberField(int index) {
		super(index);
	}

	@Override
	public int getAlignment() {
		return SWT.RIGHT;
	}

	@Override
	public String getText(Object value) {
		if (value instanceof Number) {
			return NumberFormat.getInstance().format(value);
		}
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}
}
