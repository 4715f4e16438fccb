/* Stand-in for the host program's StringField (the host can't be had): a field shown as text. */
package com.lansatra.mc.ui.model.fields;

public class StringField extends Field {

	public StringField(int index) {
		super(index);
	}

	@Override
	public String getText(Object value) {
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}
}
