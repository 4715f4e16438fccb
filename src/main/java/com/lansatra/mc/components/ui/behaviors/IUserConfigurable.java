package com.lansatra.mc.components.ui.behaviors;

/**
 * Interface for components that support configuration by the user.
 */
public interface IUserConfigurable
{	
	/**
	 * Returns true if this component can be configured by the user.
	 * @return true if the component is user configurable
	 */
	boolean isConfigurable();
}
