/* Stand-in for the host program's ActivitiesToolkit (the host can't be had): enables workbench activities. */
package com.lansatra.mc.ui;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;

public final class ActivitiesToolkit {
	private ActivitiesToolkit() {
	}

	/** Adds the activity to the workbench's enabled ones (what it hides shows up). */
	public static void enableActivity(String id) {
		IWorkbenchActivitySupport support = PlatformUI.getWorkbench().getActivitySupport();
		Set<String> ids = new HashSet<>(support.getActivityManager().getEnabledActivityIds());
		if (ids.add(id)) {
			support.setEnabledActivityIds(ids);
		}
	}
}
