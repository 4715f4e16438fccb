/*
 * Supplies the states of a History as viewer elements, in the order getStates returns them.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.common.persistence.History;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * The states of a History, oldest first.
 */
final class HistoryStateContentProvider implements IStructuredContentProvider {
	public Object[] getElements(Object input) {
		return ((History<?>) input).getStates().toArray();
	}
}
