/* Stand-in for the host program's SelectionProvider (the host can't be had): a plain selection
 * provider that keeps a selection and tells its listeners when it is set. */
package com.lansatra.mc.ui.misc;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public class SelectionProvider implements ISelectionProvider {
	private final ListenerList<ISelectionChangedListener> m_listeners = new ListenerList<>();
	private ISelection m_selection = StructuredSelection.EMPTY;

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.remove(listener);
	}

	public ISelection getSelection() {
		return m_selection;
	}

	public void setSelection(ISelection selection) {
		m_selection = selection != null ? selection : StructuredSelection.EMPTY;
		SelectionChangedEvent event = new SelectionChangedEvent(this, m_selection);
		for (ISelectionChangedListener l : m_listeners) {
			l.selectionChanged(event);
		}
	}
}
