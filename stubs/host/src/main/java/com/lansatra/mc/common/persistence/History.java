/* Stand-in for the host program's com.lansatra.mc.common.persistence.History (the host can't be had):
 * undo/redo snapshots of a model object's tree (any object with a registered fetcher). Restoring a
 * state writes it back into the same root instance. Both saveState and setState mark it changed;
 * callers notify. */
package com.lansatra.mc.common.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class History<T> extends Observable {
	private final Object m_root;
	private final List<HistoryState<T>> m_states = new ArrayList<HistoryState<T>>();
	private HistoryState<T> m_current;

	public History(Object root) {
		m_root = root;
	}

	/** Adds a snapshot of the root after the current state; the redo states are dropped. */
	public void saveState(T object) {
		m_states.subList(m_states.indexOf(m_current) + 1, m_states.size()).clear();
		m_current = new HistoryState<T>(this, PersistenceToolkit.copy(m_root), object);
		m_states.add(m_current);
		setChanged();
	}

	/** Restores the state's snapshot into the root. */
	public void setState(HistoryState<T> state) {
		PersistenceToolkit.back(state.m_snapshot);
		m_current = state;
		setChanged();
	}

	public HistoryState<T> getCurrentState() {
		return m_current;
	}

	public List<HistoryState<T>> getStates() {
		return new ArrayList<HistoryState<T>>(m_states);
	}

	public boolean isRedoState(HistoryState<T> state) {
		return m_states.indexOf(state) > m_states.indexOf(m_current);
	}
}
