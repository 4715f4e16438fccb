/*
 * Pairs each split direction with the menu text and icon path that SplitAction reads from the
 * public fields. HORIZONTALLY is given the SPLIT_VERTICAL message and icon, and VERTICALLY the
 * SPLIT_HORIZONTAL ones.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.images.internal.ImageConstants;
import com.lansatra.mc.components.ui.messages.internal.Messages;

/**
 * Enum for different split layout types
 * 
 */
public enum SplitType {
	HORIZONTALLY(Messages.DESIGN_MENU_SPLIT_VERTICAL_ACTION_TEXT,
			ImageConstants.SPLIT_VERTICAL), VERTICALLY(
			Messages.DESIGN_MENU_SPLIT_HORIZONTAL_ACTION_TEXT,
			ImageConstants.SPLIT_HORIZONTAL);
	
	
	
	private SplitType(String text, String icon) {
		this.text = text;
		this.icon = icon;
	}
	
	
	public final String text;
	public final String icon;
}
