/*
 * Supplies the rows and the single name column for a tree that runs from a contribution repository
 * to its contributions, then to tab groups, then to nested groups and tabs. getRowElements answers
 * both the top-level input and each node's children, and hasRowChildren builds the full child
 * array just to test whether it is empty. A contribution shows its tab groups only while isOpen is
 * false. Any other element type gets no children and a null name.
 */
package com.lansatra.mc.components.ui.design.view.toolbar;

import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContributionRepository;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;
import com.lansatra.mc.ui.fields.AbstractFieldTreeContentProvider;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;

import java.util.ArrayList;
import java.util.List;

final class ContentProvider extends AbstractFieldTreeContentProvider {
	/**
	 * Each field takes the next index through post-increment, so FIELD_NAME gets 0 and FIELD_COUNT
	 * ends at 1. The counter must be declared before the fields so that it is initialised first.
	 */
	private static int FIELD_COUNT = 0;

	public final static Field FIELD_NAME = new StringField(FIELD_COUNT++);



	@Override
	public Object[] getColumnObject(Object input) {
		// Has one slot per declared field. Unmatched input types leave the name slot null.
		Object[] result = new Object[FIELD_COUNT];
		if (input instanceof UserInterfaceContribution) {
			UserInterfaceContribution ui = (UserInterfaceContribution) input;
			result[FIELD_NAME.INDEX] = ui.getContainerName();
		}
		if (input instanceof TabItemDescriptor) {
			result[FIELD_NAME.INDEX] = ((TabItemDescriptor) input).getName();
		}
		if (input instanceof TabGroupDescriptor) {
			result[FIELD_NAME.INDEX] = ((TabGroupDescriptor) input).getName();
		}
		return result;
	}

	@Override
	public Object[] getRowElements(Object inputElement) {
		if (inputElement instanceof UserInterfaceContributionRepository) {
			UserInterfaceContributionRepository repository = (UserInterfaceContributionRepository) inputElement;
			return repository.getContributions().toArray();
		}
		if (inputElement instanceof UserInterfaceContribution) {
			UserInterfaceContribution uiContrib = (UserInterfaceContribution) inputElement;			
			// An open contribution skips its groups and falls through to the later checks, so it
			// normally has no children.
			if (!uiContrib.isOpen()) {				
				return uiContrib.getUserInterface().getTabRepository().getGroups().toArray();
			}
		}
		if (inputElement instanceof TabGroupDescriptor) {
			TabGroupDescriptor tabGroup = (TabGroupDescriptor) inputElement;
			List<Object> list = new ArrayList<Object>();

			// Nested groups are listed before the tabs of the same group.
			list.addAll(tabGroup.getGroups());
			list.addAll(tabGroup.getTabs());
			return list.toArray();
		}
		return new Object[0];
	}

	@Override
	protected Object[] getRowChildren(Object parentElement) {		
		return getRowElements(parentElement);
	}

	@Override
	protected boolean hasRowChildren(Object element) {
		// Fetches the whole child array only to check its length, so any node type that returns an
		// empty array counts as a leaf.
		if (getRowChildren(element).length > 0) {
			return true;
		}
		return false;
	}
}
