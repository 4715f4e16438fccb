/*
 * Builds an SWT tree of design elements that mirrors a LayoutItem tree, keeps the two in step and
 * records structural edits in an undo History. The constructor saves an initial operation and
 * observes the history. rebuild must then run before any history notification, because updateUI
 * relies on the root parent and selection context that rebuild sets. Each element observes its own
 * layout item. Structural operations are saved to history, which rebuilds the whole element tree;
 * other changes only refresh the root. After each build, selection is restored to the layout item
 * flagged as selected.
 */
package com.lansatra.mc.components.ui.design.designelement;

import com.lansatra.mc.common.persistence.History;
import com.lansatra.mc.components.ui.design.LayoutData;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.LayoutItemType;
import com.lansatra.mc.components.ui.design.LayoutNotification;
import com.lansatra.mc.components.ui.design.LayoutToolkit;
import com.lansatra.mc.components.ui.design.Operation;
import com.lansatra.mc.components.ui.design.OperationType;
import com.lansatra.mc.components.ui.design.SelectionContext;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.layout.SimpleLayoutData;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public final class GUIDesigner {
	private final History<Operation> m_history;

	private final LayoutItem m_layoutItem;

	private IDesignElement m_root;

	private RootElement m_rootParent;

	private IServiceLocator m_locator;

	private SelectionContext m_selectionContext;

	public GUIDesigner(LayoutItem li) {
		m_layoutItem = li;
		m_history = new History<Operation>(li);
		m_history.saveState(new Operation(OperationType.INITIAL, Messages.GUI_DESIGNER_OPEN_OPERATION_DESCRIPTION));
		// Any history notification rebuilds the element tree and disposes the old one.
		hookStateChange();
	}

	public History<Operation> getHistory() {
		return m_history;
	}

	/**
	 * On the first build there is no previous root, so nothing is disposed.
	 */
	public void rebuild(Composite container, IServiceLocator serviceLocator, ISelectionProvider provider) {
		m_selectionContext = new SelectionContext(container, provider);
		serviceLocator.registerService(m_selectionContext);
		m_locator = serviceLocator;
		m_rootParent = new RootElement(container, m_layoutItem);
		updateUI(false);

	}

	private void hookStateChange() {
		m_history.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				updateUI(true);
			}
		});

	}

	private void updateUI(boolean dispose) {
		// Redraw stays off while the old tree is disposed and the new one is built, and is
		// switched back on at the end.
		m_rootParent.getControl().setRedraw(false);
		if (dispose) {
			// Disposing the root control also disposes its child controls. Their dispose listeners
			// then remove the old elements' layout item observers.
			m_root.getControl().dispose();
		}
		m_selectionContext.clear();
		m_root = createElement(m_rootParent, m_rootParent.getLayoutItem());
		m_rootParent.refresh();
		m_root.getControl().forceFocus();
		// The root is selected by default. setSelectedLayoutItem then moves the selection to any
		// layout item flagged as selected.
		m_root.setSelected();
		setSelectedLayoutItem(m_root);
		m_rootParent.getControl().setRedraw(true);
	}

	/**
	 * Depth-first search. A flagged item takes focus and selection, and its flag is cleared so it
	 * is honoured once. The return only ends that branch, so sibling branches are still searched;
	 * if several items are flagged, each is selected in turn.
	 */
	private void setSelectedLayoutItem(IDesignElement parent) {
		if (parent.getLayoutItem().isSelected()) {
			parent.getControl().forceFocus();
			parent.setSelected();
			parent.getLayoutItem().clearSelection();
			return;
		} else {
			for (IDesignElement element : parent.getChildren()) {
				setSelectedLayoutItem(element);
			}

		}
	}

	private IDesignElement createElement(IDesignElement parent, LayoutItem item) {
		// Each element gets a MouseElementListener, its children are created recursively, its
		// layout data comes from its item, and finally a layout item observer is attached.
		IDesignElement designElement = createFromType(item.getType());
		designElement.create(parent, item, m_locator);
		new MouseElementListener(designElement);
		for (LayoutItem lItem : item.getChildren()) {
			designElement.addElement(createElement(designElement, lItem));
		}
		designElement.getControl().setLayoutData(LayoutToolkit.createSimpleLayoutData(item, false));
		hookLayoutItemObserver(designElement);
		return designElement;
	}

	private IDesignElement createFromType(LayoutItemType type) {
		// FOLDERS items become tab elements, and every other type becomes a component element.
		if (type == LayoutItemType.FOLDERS) {
			return new TabElement();
		} else {
			return new ComponentElement();
		}
	}

	private void hookLayoutItemObserver(final IDesignElement element) {
		final Observer observer = createObserver(element);
		element.getLayoutItem().addObserver(observer);
		// The observer is removed when the element's control is disposed, so a rebuild drops the
		// observers of the old tree, the root's included.
		element.getControl().addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				element.getLayoutItem().deleteObserver(observer);
			}
		});
	}

	private Observer createObserver(final IDesignElement element) {
		return new Observer() {
			public void update(Observable o, Object arg) {

				Control control = element.getControl();
				// Notifications for an element whose control is already disposed are ignored.
				if (!element.getControl().isDisposed()) {
					SimpleLayoutData sl = (SimpleLayoutData) control.getLayoutData();
					LayoutData ld = element.getLayoutItem().getLayoutData();
					// On every notification, the item's layout data is copied onto the control's
					// existing SimpleLayoutData.
					if (sl != null) {
						LayoutToolkit.updateSimpleLayoutData(sl, ld, false);
					}
					// The argument is expected to be a LayoutNotification; any other type fails
					// this cast.
					LayoutNotification ln = (LayoutNotification) arg;
					Operation op = ln.getOperation();
					// Structural case: the notified selection is flagged so the rebuild reselects
					// it, then the operation is saved and history observers are notified, which
					// leads to updateUI(true). Otherwise only the root is refreshed and the
					// existing controls are kept.
					if (op.getType().isStructural()) {
						LayoutItem selection = ln.getSelection();
						if (selection != null) {
							selection.setSelected();
						}
						m_history.saveState(op);
						m_history.notifyObservers();
					} else {
						m_root.refresh();
					}
				}
			}

		};
	}

	public IDesignElement getRootElement() {
		return m_root;
	}

	public IDesignElement getSelectedObject() {
		// Returns null until rebuild has created a selection context.
		if (m_selectionContext != null) {
			return (IDesignElement)m_selectionContext.getSelectedObject();
		} else {
			return null;
		}
	}
}
