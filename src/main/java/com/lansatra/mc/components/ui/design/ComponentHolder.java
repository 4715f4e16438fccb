package com.lansatra.mc.components.ui.design;

/**
 * The component GUIFactory.createDisposableComponent made; null when none could be made.
 */
public final class ComponentHolder {
	/**
	 * The dispose listener in createDisposableComponent reads this field through the holder when
	 * the control is disposed.
	 */
	public Object component;
}
