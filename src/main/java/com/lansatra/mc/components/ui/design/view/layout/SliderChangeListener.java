/*
 * Callback that a slider control calls with its newly chosen value.
 */
package com.lansatra.mc.components.ui.design.view.layout;

interface SliderChangeListener {

	public void onChange(double value);

}
