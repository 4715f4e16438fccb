package com.lansatra.mc.components.ui.behaviors;

import com.lansatra.mc.common.persistence.Setting;

/**
 * Interface for components that can be initialized with settings from persistent storage.
 */
public interface ISettable
{	
	/**
	 * Initialize the component with persistent settings.
	 * @param anchor The anchor to initialize from.
	 */
	void initialize(Setting anchor);
}
