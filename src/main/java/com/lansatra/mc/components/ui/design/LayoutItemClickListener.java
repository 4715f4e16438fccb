package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.design.menus.DesignMenu;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;

public final class LayoutItemClickListener extends MouseAdapter {

	private final LayoutItem m_item;
	private final LayoutItemCanvas m_control;
	private final IServiceLocator m_serviceLocator;

	/**
	 * Constructor
	 * 
	 * @param control
	 *            is the control activated on click
	 * @param item
	 *            is the layout item
	 * @param locator
	 *            is the service locator
	 */
	public LayoutItemClickListener(LayoutItemCanvas control, LayoutItem item, IServiceLocator locator) {
		this.m_item = item;
		this.m_control = control;
		m_serviceLocator = locator;
		m_control.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Only buttons 1 and 3 are handled; other buttons, including the middle button, do
				// nothing.
				if (e.button == 1) { // Left
					onClickLeft();
				}

				if (e.button == 3) { // Right
					onRightClick();
				}
			}
		});
	}

	protected final LayoutItem getLayoutItem() {
		return this.m_item;
	}

	private LayoutItem getActiveLayoutItem() {
		for (LayoutItem item = getLayoutItem(); item != null; item = item.getParent()) {
			if (m_control.isSelected()) {
				return item;
			}

		}
		return null;
	}

	private void onClickLeft() {
		// A left click on a canvas with a selected ancestor selects that ancestor's layout parent.
		// Otherwise, the clicked canvas itself is selected.
		LayoutItemCanvas parent = m_control.getParentToSelect();
		if (parent != null) {
			parent.setSelected();
		} else {
			m_control.setSelected();
		}

	}

	private void onRightClick() {

		// Right click selects the canvas first, so the context menu acts on the item under the
		// mouse.
		if (!m_control.isSelected()) {
			m_control.setSelected();
		}

		if (getActiveLayoutItem() != null) {
			DesignMenu menuManager = new DesignMenu(getActiveLayoutItem(), m_serviceLocator);

			// A new menu is created and assigned to the control on each right click; the one it
			// replaces is disposed.
			Menu previous = m_control.getMenu();
			m_control.setMenu(menuManager.createContextMenu(m_control));
			if (previous != null) {
				previous.dispose();
			}
		}
	}
}
