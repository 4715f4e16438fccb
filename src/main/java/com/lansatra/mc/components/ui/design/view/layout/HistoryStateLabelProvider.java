/*
 * Renders each history row: its icon comes from the operation's type, its text from the
 * operation's description, and redo states use the italic table font while all other states use
 * the normal one. Every element is cast to HistoryState<Operation> without a check, so the viewer
 * must only supply such states.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.common.persistence.HistoryState;
import com.lansatra.mc.components.ui.design.Operation;
import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for a history state.
 * 
 */
public final class HistoryStateLabelProvider extends LabelProvider implements IFontProvider {
	@Override
	public Image getImage(Object element) {
		return getOperation(element).getType().getImage();
	}
	@Override
	public String getText(Object element) {
		return getOperation(element).getDescription();
	}
	@SuppressWarnings("unchecked")
	@Override
	public Font getFont(Object element) {
		HistoryState<Operation> historyState = (HistoryState<Operation>) element;
		// Italics mark states that can be redone, which sets them apart from the states already
		// applied.
		if (historyState.isRedoState()) {
			return UIPlugin.getDefault().getFontColorToolkit().getItalicTableFont();
		} else {
			return UIPlugin.getDefault().getFontColorToolkit().getNormalTableFont();
		}
	}

	/**
	 * Shared by getImage and getText. It unwraps the Operation that the state holds.
	 */
	@SuppressWarnings("unchecked")
	private Operation getOperation(Object element) {
		HistoryState<Operation> historyState = (HistoryState<Operation>) element;
		return historyState.getObject();
	}
}
