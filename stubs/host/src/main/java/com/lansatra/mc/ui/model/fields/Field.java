/* Stand-in for the host program's Field (the host can't be had): a column of a field viewer; INDEX is its slot in
 * the values a field content provider gives for an element. */
package com.lansatra.mc.ui.model.fields;

import org.eclipse.swt.SWT;

public abstract class Field {

	public final int INDEX;
	private String m_name = ""; //$NON-NLS-1$
	private int m_minWidth = 50;
	private int m_widthWeight = 100;

	protected Field(int index) {
		INDEX = index;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public int getMinWidth() {
		return m_minWidth;
	}

	public void setMinWidth(int minWidth) {
		m_minWidth = minWidth;
	}

	public int getWidthWeight() {
		return m_widthWeight;
	}

	public void setWidthWeight(int widthWeight) {
		m_widthWeight = widthWeight;
	}

	/** SWT alignment of the column. */
	public int getAlignment() {
		return SWT.LEFT;
	}

	/** The text shown for a value of this field; "" for null. */
	public abstract String getText(Object value);
}
