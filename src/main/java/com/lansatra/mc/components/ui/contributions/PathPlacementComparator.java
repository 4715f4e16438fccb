package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.ui.formpage.internal.FormPageContributionToolkit;

import java.util.Comparator;

/**
 * Orders descriptors by placement path, the way the editor orders its form page contributions:
 * segment by segment, numbers numerically; descriptors without a path come last.
 */
public final class PathPlacementComparator implements Comparator<BaseDescriptor> {

	public int compare(BaseDescriptor d1, BaseDescriptor d2) {
		// Uses the editor's own comparison so both orders stay the same.
		return FormPageContributionToolkit.comparePlacement(d1.getPlacementPath(), d2.getPlacementPath());
	}
}
