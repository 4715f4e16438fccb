/*
 * Shows the designer tab's undo/redo history as a one-column table and lets the user jump to a
 * state by clicking a row. When the base class's update runs, updateControl reloads the table from
 * the current tab's History and selects its current state. Selecting a row moves the History to
 * that state and notifies its observers. The selection listener is detached whenever the code sets
 * the selection or notifies observers, so these changes do not re-enter select. createPart must
 * run before the other methods, since they all use m_viewer.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.common.persistence.History;
import com.lansatra.mc.common.persistence.HistoryState;
import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.Operation;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Part of the layout page for displaying and controlling the history.
 * 
 */
public final class HistoryPart extends LayoutSubPart {
	/**
	 * Passes every selection change to select. It is removed and re-added around changes made by
	 * the code, so only user clicks move the history.
	 */
	private final ISelectionChangedListener m_listener = new ISelectionChangedListener() {
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			select((IStructuredSelection) event.getSelection());
		}
	};

	private TableViewer m_viewer;

	public HistoryPart(IWorkbenchSite site) {
		super(site);
	}
	@Override
	protected void enableControl() {
		m_viewer.getControl().setEnabled(true);
	}
	@Override
	protected void disableControl() {
		// Clearing the input empties the table while the designer is off.
		m_viewer.setInput(null);
		m_viewer.getControl().setEnabled(false);
	}
	@Override
	protected void updateControl() {
		try {
			// Redraw is suspended so the reload and re-selection paint once. The finally block
			// turns it back on even if loading throws.
			m_viewer.getControl().setRedraw(false);
			m_viewer.setInput(getHistory());
			m_viewer.refresh();
			updateSelection();
		} finally {
			m_viewer.getControl().setRedraw(true);
		}
	}
	private void updateSelection() {
		History<Operation> history = getHistory();
		if (history != null) {
			HistoryState<Operation> current = history.getCurrentState();
			if (current != null) {
				// Without detaching, setSelection would call select, which would set the state
				// again and notify observers. The true argument scrolls the current row into view.
				m_viewer.removeSelectionChangedListener(m_listener);
				m_viewer.setSelection(new StructuredSelection(current), true);
				m_viewer.addSelectionChangedListener(m_listener);
			}
		}
	}
	@Override
	protected Control createPart(Composite container) {
		m_viewer = new TableViewer(container, SWT.FULL_SELECTION | SWT.BORDER);
		// A single column with weight 1 in the TableLayout stretches to fill the table width.
		new TableColumn(m_viewer.getTable(), 0);
		TableLayout tableLayout = new TableLayout();
		tableLayout.addColumnData(new ColumnWeightData(1));
		m_viewer.getTable().setLayout(tableLayout);
		m_viewer.getTable().setLinesVisible(true);
		m_viewer.setContentProvider(new HistoryStateContentProvider());
		m_viewer.setLabelProvider(new HistoryStateLabelProvider());
		m_viewer.addSelectionChangedListener(m_listener);
		return m_viewer.getControl();
	}
	private void select(IStructuredSelection selection) {
		@SuppressWarnings("unchecked")
		HistoryState<Operation> state = (HistoryState<Operation>) selection.getFirstElement();
		// Nothing happens if the selection is empty or no tab is attached.
		if (state != null) {
			History<Operation> history = getHistory();
			if (history != null) {
				getHistory().setState(state);
				// Observers may update this part, which sets the selection again, so the listener
				// stays off until they have run.
				m_viewer.removeSelectionChangedListener(m_listener);
				getHistory().notifyObservers();
				m_viewer.addSelectionChangedListener(m_listener);
				// Gives keyboard focus back to the table after observers have run.
				m_viewer.getControl().forceFocus();
			}
		}
	}
	/**
	 * Returns null until a tab is set through setTab. Callers check for this.
	 */
	private History<Operation> getHistory() {
		DesignerTab designerTab = getDesignerTab();
		if (designerTab != null) {
			return designerTab.getHistory();
		}
		return null;
	}
}
