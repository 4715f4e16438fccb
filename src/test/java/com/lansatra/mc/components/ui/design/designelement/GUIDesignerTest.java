/*
 * Checks a GUIDesigner through a full undo cycle on a LayoutItem tree. Construction records one
 * history state, and rebuild creates the element tree inside an SWT container and selects the
 * root. A LayoutNotification carrying an OperationType then records a second state and rebuilds
 * the tree with the new children. Restoring the first state through History.setState plus
 * notifyObservers writes the earlier snapshot back into the same root, and the designer rebuilds
 * from it. At each step the selection provider is checked alongside the designer's own selected
 * element.
 */
package com.lansatra.mc.components.ui.design.designelement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lansatra.mc.common.persistence.History;
import com.lansatra.mc.common.persistence.HistoryState;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.LayoutNotification;
import com.lansatra.mc.components.ui.design.Operation;
import com.lansatra.mc.components.ui.design.OperationType;
import com.lansatra.mc.components.ui.services.ServiceLocator;
import com.lansatra.mc.ui.layout.SimpleLayout;
import com.lansatra.mc.ui.misc.SelectionProvider;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The designer builds its element tree, records structural changes and restores earlier states. */
class GUIDesignerTest {
	/**
	 * Display.getDefault returns the shared display, so each test instance only adds a fresh
	 * shell, which the AfterEach method disposes.
	 */
	private final Display m_display = Display.getDefault();
	private final Shell m_shell = new Shell(m_display);

	@AfterEach
	void dispose() {
		m_shell.dispose();
	}

	/**
	 * Sets the name on the item's component descriptor and returns the same item, so it can wrap a
	 * constructor or createChild call inline.
	 */
	private static LayoutItem named(LayoutItem item, String name) {
		item.getComponentDescriptor().setName(name);
		return item;
	}

	@Test
	void rebuildRecordsAndRestores() {
		LayoutItem root = named(new LayoutItem(), "root");
		GUIDesigner designer = new GUIDesigner(root);
		History<Operation> history = designer.getHistory();
		// Construction alone saves the starting state, before any UI exists.
		assertEquals(1, history.getStates().size());

		Composite container = new Composite(m_shell, SWT.NONE);
		container.setLayout(new SimpleLayout());
		SelectionProvider provider = new SelectionProvider();
		designer.rebuild(container, new ServiceLocator(null), provider);
		IDesignElement rootElement = designer.getRootElement();
		assertSame(root, rootElement.getLayoutItem());
		// The root element's control is created directly inside the container.
		assertSame(container, rootElement.getControl().getParent());
		assertTrue(rootElement.getChildren().isEmpty());
		assertSame(rootElement, designer.getSelectedObject());
		assertSame(root, ((IStructuredSelection) provider.getSelection()).getFirstElement());

		// What AssignComponentAction does once its wizard is confirmed for a container type.
		LayoutItem first = named(root.createChild(), "first");
		root.add(first);
		root.add(named(root.createChild(), "second"));
		// setChanged must come first, because Observable.notifyObservers sends nothing unless the
		// object is marked changed.
		root.setChanged();
		// The test expects the description "assign" on the new history state and first as the
		// selected item afterwards.
		root.notifyObservers(LayoutNotification.create(new OperationType(true, null), "assign", first));

		assertEquals(2, history.getStates().size());
		assertEquals("assign", history.getCurrentState().getObject().getDescription());
		rootElement = designer.getRootElement();
		assertEquals(2, rootElement.getChildren().size());
		assertSame(first, rootElement.getChildren().get(0).getLayoutItem());
		// Child controls are parented to the root element's client area, not to the root control
		// itself.
		assertSame(rootElement.getChildren().get(0).getControl().getParent(), rootElement.getClientArea());
		assertSame(first, designer.getSelectedObject().getLayoutItem());
		assertSame(first, ((IStructuredSelection) provider.getSelection()).getFirstElement());

		// Back to the state the designer was opened with: the tree is rebuilt without children.
		HistoryState<Operation> initial = history.getStates().get(0);
		// setState only restores the snapshot and marks the history changed; the explicit
		// notifyObservers is what lets the designer rebuild.
		history.setState(initial);
		history.notifyObservers();
		// The "assign" state survives as a redo state: only saveState drops the states after the
		// current one.
		assertTrue(history.getStates().get(1).isRedoState());
		assertTrue(root.getChildren().isEmpty());
		assertTrue(designer.getRootElement().getChildren().isEmpty());
		assertSame(root, designer.getRootElement().getLayoutItem());
		// One child only: the previous tree's controls are not left beside the rebuilt root
		// control.
		assertEquals(1, container.getChildren().length);
	}
}
