/*
 * Makes the client area a tab folder and gives each added child element a tab that shows the
 * child's control, text and icon; the first tab added is selected. refresh copies the children's
 * current texts and icons onto their tabs before the inherited refresh.
 */
package com.lansatra.mc.components.ui.design.designelement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * The design-mode control of a FOLDERS item: a folder with a tab per child element.
 */
public final class TabElement extends ComponentElement {

	@Override
	protected Composite createClientArea(Composite parent) {
		return new CTabFolder(parent, SWT.BORDER | SWT.TOP);
	}

	@Override
	public void addElement(IDesignElement element) {
		super.addElement(element);
		CTabFolder folder = (CTabFolder) getClientArea();
		CTabItem tab = new CTabItem(folder, SWT.NONE);
		tab.setControl(element.getControl());
		updateTab(tab, element);
		// A negative index means no tab is selected yet, which only holds for the first tab added.
		if (folder.getSelectionIndex() < 0) {
			folder.setSelection(tab);
		}
	}

	private static void updateTab(CTabItem tab, IDesignElement element) {
		tab.setText(element.getText());
		tab.setImage(element.getImage());
	}

	@Override
	public void refresh() {
		CTabItem[] tabs = ((CTabFolder) getClientArea()).getItems();
		for (int i = 0; i < tabs.length; i++) {
			// Tabs and children are paired by index, because addElement creates one tab per child
			// in order.
			updateTab(tabs[i], getChildren().get(i));
		}
		super.refresh();
	}
}
