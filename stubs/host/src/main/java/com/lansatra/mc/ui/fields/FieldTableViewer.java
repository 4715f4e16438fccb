/* Stand-in for the host program's FieldTableViewer (the host can't be had): a table viewer with a column per
 * field (header: the field's name) showing the values its field content provider gives. */
package com.lansatra.mc.ui.fields;

import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;
import com.lansatra.mc.ui.model.fields.Field;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class FieldTableViewer extends TableViewer {

	private final Field[] m_fields;

	public FieldTableViewer(Table table, Field[] fields) {
		super(table);
		m_fields = fields;
		table.setHeaderVisible(true);
		TableLayout layout = new TableLayout();
		for (final Field field : fields) {
			TableViewerColumn column = new TableViewerColumn(this, field.getAlignment());
			column.getColumn().setText(field.getName());
			column.getColumn().setResizable(true);
			column.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return FieldTableViewer.this.getText(element, field);
				}
			});
			layout.addColumnData(new ColumnWeightData(field.getWidthWeight(), field.getMinWidth(), true));
		}
		table.setLayout(layout);
	}

	/** A viewer on a new multi-selection table with headers and lines. */
	public static FieldTableViewer createWithStandardTable(Composite parent, Field[] fields) {
		Table table = new Table(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		return new FieldTableViewer(table, fields);
	}

	public Field[] getFields() {
		return m_fields;
	}

	/** The text of the field for the element, from the field content provider ("" without one). */
	public String getText(Object element, Field field) {
		if (getContentProvider() instanceof AbstractFieldTableContentProvider) {
			return ((AbstractFieldTableContentProvider) getContentProvider()).getText(element, field);
		}
		return ""; //$NON-NLS-1$
	}
}
