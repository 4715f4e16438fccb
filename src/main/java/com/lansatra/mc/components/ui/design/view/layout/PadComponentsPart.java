/*
 * Lets the user toggle whether the active layout item uses spacing through one check box. The box
 * is created hidden. update shows it, with the item's current setting, only when the item has at
 * least one child. Ticking it writes the new value to the item and notifies the item's observers.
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

final class PadComponentsPart extends LayoutSubPart {

	private Button m_useSpacing;

	@Override
	protected void update() {
		// An item with no children hides the box; its selection is left untouched.
		if (getActiveItem().getChildren().size() > 0) {
			m_useSpacing.setSelection(getActiveItem().getUseSpacing());
			m_useSpacing.setVisible(true);
		} else {
			m_useSpacing.setVisible(false);
		}
	}

	@Override
	protected Control createPart(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, true);
		m_useSpacing = createButton(container);
		m_useSpacing.setLayoutData(gd1);
		m_useSpacing.setVisible(false);

		return container;
	}

	private Button createButton(Composite parent) {
		final Button button = new Button(parent, SWT.CHECK);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Reads the box's state after the click, so the item receives the newly toggled
				// value.
				setLayout(button.getSelection());
			}
		});
		button.setText("Padding");
		return button;
	}

	private void setLayout(boolean useSpacing) {
		// Ignored when no item is active.
		if (getActiveItem() != null) {
			getActiveItem().setUseSpacing(useSpacing);
			getActiveItem().notifyObservers();
		}
	}
}
