/* Stand-in for the host program's StatusFactory (the host can't be had): IStatus objects of the host. */
package com.lansatra.mc.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class StatusFactory {
	private static final String ID = "com.lansatra.mc.host"; //$NON-NLS-1$

	private StatusFactory() {
	}

	public static IStatus createOk(String message) {
		return new Status(IStatus.OK, ID, message);
	}

	public static IStatus createInfo(String message) {
		return new Status(IStatus.INFO, ID, message);
	}

	public static IStatus createError(String message, Throwable exception) {
		return new Status(IStatus.ERROR, ID, message, exception);
	}
}
