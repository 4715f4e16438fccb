/* Stand-in for the host program's com.lansatra.mc.common.persistence.HistoryState (the host can't be
 * had): one snapshot of a History's root with the object describing it. */
package com.lansatra.mc.common.persistence;

public final class HistoryState<T> {
	private final History<T> m_history;
	final Object m_snapshot;
	private final T m_object;

	HistoryState(History<T> history, Object snapshot, T object) {
		m_history = history;
		m_snapshot = snapshot;
		m_object = object;
	}

	public T getObject() {
		return m_object;
	}

	public boolean isRedoState() {
		return m_history.isRedoState(this);
	}
}
