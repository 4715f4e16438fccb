package com.lansatra.mc.components.ui.behaviors;

/**
 * A component told when it becomes visible and hidden.
 */
public interface IShowable {
	void show();

	void hide();
}
