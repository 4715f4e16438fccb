/* Stand-in for the host program's FieldViewerFilterControl (the host can't be had): a text box that keeps the
 * rows of a FieldTableViewer whose text in any of the given fields contains the typed pattern (* and ? allowed). */
package com.lansatra.mc.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class FieldViewerFilterControl extends Composite {

	private final Text m_text;
	private FieldTableViewer m_viewer;
	private Field[] m_fields;
	private final ViewerFilter m_filter = new ViewerFilter() {
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			String text = m_text.getText();
			if (text.isEmpty() || m_fields == null) {
				return true;
			}
			for (Field f : m_fields) {
				if (FilterMatcher.getInstance().match(m_viewer.getText(element, f), "*" + text + "*")) { //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
			}
			return false;
		}
	};

	/** @param incremental true filters as the user types, false when Enter is pressed */
	public FieldViewerFilterControl(Composite parent, FormToolkit toolkit, boolean incremental) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(2, false));
		toolkit.createLabel(this, "Filter:"); //$NON-NLS-1$
		m_text = toolkit.createText(this, "", SWT.SEARCH | SWT.ICON_CANCEL | SWT.SINGLE); //$NON-NLS-1$
		m_text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (incremental) {
			m_text.addModifyListener(e -> refresh());
		} else {
			m_text.addListener(SWT.DefaultSelection, e -> refresh());
		}
	}

	/** Filters the viewer on the fields; the current pattern applies at once. */
	public void initialize(FieldTableViewer viewer, Field[] fields) {
		m_viewer = viewer;
		m_fields = fields;
		viewer.addFilter(m_filter);
	}

	private void refresh() {
		if (m_viewer != null && !m_viewer.getControl().isDisposed()) {
			m_viewer.refresh();
		}
	}
}
