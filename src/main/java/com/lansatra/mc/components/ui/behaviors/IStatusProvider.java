package com.lansatra.mc.components.ui.behaviors;

import org.eclipse.core.runtime.IStatus;

/**
 * Something with a status (OK, or the reason its data is not valid) that tells listeners of changes.
 */
public interface IStatusProvider {
	void addStatusListener(IStatusListener listener);

	void removeStatusListener(IStatusListener listener);

	IStatus getStatus();
}
