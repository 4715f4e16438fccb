/* Stand-in for the host program's AbstractFieldTreeContentProvider (the host can't be had): a field content
 * provider for trees. */
package com.lansatra.mc.ui.fields;

import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;

import org.eclipse.jface.viewers.ITreeContentProvider;

public abstract class AbstractFieldTreeContentProvider extends AbstractFieldTableContentProvider implements
		ITreeContentProvider {

	protected abstract Object[] getRowChildren(Object parentElement);

	protected abstract boolean hasRowChildren(Object element);

	@Override
	public Object[] getChildren(Object parentElement) {
		return getRowChildren(parentElement);
	}

	@Override
	public boolean hasChildren(Object element) {
		return hasRowChildren(element);
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}
}
