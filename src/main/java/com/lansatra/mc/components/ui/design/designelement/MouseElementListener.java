/*
 * Selects an element when the mouse goes down on its control or on one of that control's direct
 * children, forcing keyboard focus to the control first.
 */
package com.lansatra.mc.components.ui.design.designelement;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A click on the element's own controls (not on its child elements) selects the element.
 */
final class MouseElementListener extends MouseAdapter {
	private final IDesignElement m_element;

	MouseElementListener(IDesignElement element) {
		m_element = element;
		Control control = element.getControl();
		control.addMouseListener(this);
		if (control instanceof Composite) {
			// Only the children present now are hooked; deeper controls, such as child elements
			// inside the client area, are not.
			for (Control c : ((Composite) control).getChildren()) {
				c.addMouseListener(this);
			}
		}
	}

	@Override
	public void mouseDown(MouseEvent e) {
		m_element.getControl().forceFocus();
		m_element.setSelected();
	}
}
