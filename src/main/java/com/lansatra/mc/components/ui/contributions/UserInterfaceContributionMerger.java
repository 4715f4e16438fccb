/*
 * Folds the tab structure of one contribution into another and changes the destination in place.
 * Only the group list of the tab repository is merged. Descriptors are matched by identifier, and
 * missing ones are appended. Matching groups are descended into, so that their tabs and nested
 * groups are merged in the same way.
 */
package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.components.ui.design.UI;
import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.components.ui.tab.TabDescriptorRepository;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;

import java.util.List;

class UserInterfaceContributionMerger {

	public static void merge(UserInterfaceContribution source, UserInterfaceContribution destination) {
		mergeUI(source.getUserInterface(), destination.getUserInterface());
	}

	private static void mergeUI(UI ui, UI destinationUi) {
		mergeTabRepository(ui.getTabRepository(), destinationUi.getTabRepository());
	}

	private static void mergeTabRepository(TabDescriptorRepository tabRepository,
			TabDescriptorRepository destinationTabRepository) {
		mergeDescriptorLists(tabRepository.getGroups(), destinationTabRepository.getGroups());

	}

	/**
	 * For example, source group A with tabs t1 and t2 against destination A with only t1 appends
	 * t2 to destination A, while a source group B that the destination lacks is appended whole,
	 * together with its tabs.
	 */
	private static void mergeDescriptorLists(List<? extends BaseDescriptor> sourceList, List<? extends BaseDescriptor> destinationList) {
		for (BaseDescriptor sourceDescriptor : sourceList) {

			BaseDescriptor destinationDescriptor = getDescriptorWithIdentifier(destinationList,
					sourceDescriptor.getIdentifier());

			if (destinationDescriptor == null) {
				// The source descriptor object itself is added, so the source and destination
				// lists then share that object.
				addDescriptor(destinationList, sourceDescriptor);
			} else {
				// Existing groups are merged recursively; existing tabs are kept as they are
				if (sourceDescriptor instanceof TabGroupDescriptor) {
					mergeDescriptorLists(((TabGroupDescriptor) sourceDescriptor).getTabs(),
							((TabGroupDescriptor) destinationDescriptor).getTabs());
					mergeDescriptorLists(((TabGroupDescriptor) sourceDescriptor).getGroups(),
							((TabGroupDescriptor) destinationDescriptor).getGroups());
				}
			}
		}
	}

	/**
	 * The wildcard list is cast to the element type that fits the descriptor; a descriptor that is
	 * neither a group nor a tab item is not added.
	 */
	private static void addDescriptor(List<? extends BaseDescriptor> destinationList, BaseDescriptor sourceDescriptor) {
		if (sourceDescriptor instanceof TabGroupDescriptor) {
			List<TabGroupDescriptor> tabGroupsList = (List<TabGroupDescriptor>) destinationList;
			tabGroupsList.add((TabGroupDescriptor) sourceDescriptor);
		}

		if (sourceDescriptor instanceof TabItemDescriptor) {
			List<TabItemDescriptor> tabItemsList = (List<TabItemDescriptor>) destinationList;
			tabItemsList.add((TabItemDescriptor) sourceDescriptor);
		}
	}

	/**
	 * Linear scan using equals; the first descriptor with the identifier wins, and null means
	 * there is none.
	 */
	private static BaseDescriptor getDescriptorWithIdentifier(List<? extends BaseDescriptor> groups, String identifier) {
		for (BaseDescriptor td : groups) {
			if (td.getIdentifier().equals(identifier)) {
				return td;
			}
		}

		return null;
	}
}
