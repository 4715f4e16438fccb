package com.lansatra.mc.components.ui.behaviors;

import com.lansatra.mc.ui.misc.MCToolBarManager;

/**
 * A component that can contribute to a toolbar.
 */
public interface IToolbar {
	boolean supportsToolbar();

	void initializeToolbar(MCToolBarManager toolbarManager);
}
