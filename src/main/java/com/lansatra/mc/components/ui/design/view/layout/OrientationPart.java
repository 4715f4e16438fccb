/*
 * Lets the user switch the active layout item between horizontal and vertical with two radio
 * buttons. createPart builds the buttons disabled and unlabelled by state. update shows them only
 * when the item has more than one child, enables them and mirrors the item's orientation into
 * them. Clicking a button writes its orientation back to the item and notifies the item's
 * observers.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

final class OrientationPart extends LayoutSubPart {

	private Button m_horizontalButton;
	private Button m_verticalButton;
	private Composite m_container;

	@Override
	protected void update() {
		// With zero or one child both buttons are hidden.
		m_horizontalButton.setVisible(getActiveItem().getChildren().size() > 1);
		m_verticalButton.setVisible(getActiveItem().getChildren().size() > 1);
		// The buttons are created disabled in createButton and become usable only once update has
		// run for an item.
		m_horizontalButton.setEnabled(true);
		m_verticalButton.setEnabled(true);
		m_horizontalButton.setSelection(getActiveItem().getLayout().getHorizontalOrientation());
		// The two radios always show opposite states, both derived from the single horizontal
		// flag.
		m_verticalButton.setSelection(!getActiveItem().getLayout().getHorizontalOrientation());
		m_container.layout();
	}

	@Override
	protected Control createPart(Composite parent) {
		m_container = new Composite(parent, SWT.NONE);
		m_container.setLayout(new GridLayout(2, false));

		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, true);
		m_horizontalButton = createButton(m_container, true);
		m_horizontalButton.setLayoutData(gd1);

		GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		m_verticalButton = createButton(m_container, false);
		m_verticalButton.setLayoutData(gd2);

		return m_container;
	}

	private Button createButton(Composite parent, final boolean horizontalState) {
		Button button = new Button(parent, SWT.RADIO);
		button.addSelectionListener(new SelectionAdapter() {
			// Each button writes its own fixed value: true for the Horizontal button, false for
			// the Vertical one.
			public void widgetSelected(SelectionEvent e) {
				setLayout(horizontalState);
			}
		});
		button.setEnabled(false);
		if (horizontalState) {
			button.setText("Horizontal");
		} else {
			button.setText("Vertical");
		}
		return button;
	}

	private void setLayout(boolean orientation) {
		// Ignored when no item is active.
		if (getActiveItem() != null) {
			getActiveItem().setHorizontal(orientation);
			getActiveItem().notifyObservers();
		}
	}
}
