package com.lansatra.mc.components.ui.behaviors;

import org.eclipse.core.runtime.IStatus;

/**
 * Told of every status an {@link IStatusProvider} fires.
 */
public interface IStatusListener {
	void onChange(IStatus status);
}
