/* Stand-in for the host program's FormPageContributionToolkit (the host can't be had): tree work on page contributions. */
package com.lansatra.mc.ui.formpage.internal;

import com.lansatra.mc.ui.formpage.FormPageContribution;
import com.lansatra.mc.ui.formpage.FormPageContributionGroup;
import com.lansatra.mc.ui.formpage.FormPageContributionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.forms.editor.FormEditor;

public final class FormPageContributionToolkit {

	private FormPageContributionToolkit() {
	}

	/** The first contribution in the tree (depth first) with the id and of the type, or null. */
	public static <T> T findWithId(List<? extends FormPageContribution> list, String id, Class<T> type) {
		if (id == null) {
			return null;
		}
		for (T c : flatten(list, type, Integer.MAX_VALUE, false)) {
			if (id.equals(((FormPageContribution) c).getId())) {
				return c;
			}
		}
		return null;
	}

	/** Sorts every level by placement path; equal paths keep their order. */
	public static void sortRecursively(List<? extends FormPageContribution> list) {
		Collections.sort(list, (a, b) -> comparePlacement(a.getPlacementPath(), b.getPlacementPath()));
		for (FormPageContribution c : list) {
			if (c instanceof FormPageContributionGroup) {
				sortRecursively(((FormPageContributionGroup) c).getChildren());
			}
		}
	}

	/**
	 * Compares placement paths segment by segment ('/' separated): numerically when both segments are
	 * numbers, else ignoring case; a prefix comes first; a missing path comes after all others.
	 */
	public static int comparePlacement(String a, String b) {
		boolean noA = a == null || a.isEmpty(), noB = b == null || b.isEmpty();
		if (noA || noB) {
			return Boolean.compare(noA, noB);
		}
		String[] sa = a.split("/"), sb = b.split("/"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < Math.min(sa.length, sb.length); i++) {
			int r;
			try {
				r = Long.compare(Long.parseLong(sa[i].trim()), Long.parseLong(sb[i].trim()));
			} catch (NumberFormatException e) {
				r = sa[i].compareToIgnoreCase(sb[i]);
			}
			if (r != 0) {
				return r;
			}
		}
		return Integer.compare(sa.length, sb.length);
	}

	/**
	 * The contributions of the type, depth first, down to depth levels (1: the list itself).
	 * With visibleOnly, invisible contributions and everything under them are left out.
	 */
	public static <T> List<T> flatten(List<? extends FormPageContribution> list, Class<T> type, int depth,
			boolean visibleOnly) {
		List<T> result = new ArrayList<T>();
		flatten(list, type, depth, visibleOnly, result);
		return result;
	}

	private static <T> void flatten(List<? extends FormPageContribution> list, Class<T> type, int depth,
			boolean visibleOnly, List<T> result) {
		if (depth <= 0) {
			return;
		}
		for (FormPageContribution c : list) {
			if (visibleOnly && !c.isVisible()) {
				continue;
			}
			if (type.isInstance(c)) {
				result.add(type.cast(c));
			}
			if (c instanceof FormPageContributionGroup) {
				flatten(((FormPageContributionGroup) c).getChildren(), type, depth - 1, visibleOnly, result);
			}
		}
	}

	/**
	 * Groups on top, items below: each top-level group gets all items of its subtree in order, and a
	 * top-level item is wrapped in a group of its own.
	 */
	public static List<FormPageContributionGroup> transformToTwoLevels(List<? extends FormPageContribution> list) {
		List<FormPageContributionGroup> result = new ArrayList<FormPageContributionGroup>();
		for (FormPageContribution c : list) {
			FormPageContributionGroup group;
			if (c instanceof FormPageContributionGroup) {
				group = (FormPageContributionGroup) c;
				List<FormPageContributionItem> items = flatten(group.getChildren(), FormPageContributionItem.class,
						Integer.MAX_VALUE, false);
				group.getChildren().clear();
				group.getChildren().addAll(items);
			} else {
				group = new FormPageContributionGroup(c.getId());
				group.setLabel(c.getLabel());
				group.setTooltip(c.getTooltip());
				group.setPlacementPath(c.getPlacementPath());
				group.setIcon(c.getIcon(), false);
				group.setVisible(c.isVisible());
				group.add(c);
			}
			result.add(group);
		}
		return result;
	}

	/** Hands the editor to the page of every item. */
	public static void initializeContributionsWithEditor(List<? extends FormPageContribution> list, FormEditor editor) {
		for (FormPageContributionItem item : flatten(list, FormPageContributionItem.class, Integer.MAX_VALUE, false)) {
			item.getPage().initialize(editor);
		}
	}
}
