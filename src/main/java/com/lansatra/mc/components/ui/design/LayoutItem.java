package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.persistence.Type;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Data for layouting components of type LayoutItemType.
 */
@SuppressWarnings("synthetic-access")
public final class LayoutItem extends Observable {

	private static final String LAYOUT_DATA = "layoutData";
	private static final String LAYOUT_ITEMS = "layoutItems";
	private static final String LAYOUT_ITEM = "layoutItem";
	private static final String COMPONENT_DESCRIPTOR = "componentDescriptor";
	private static final String SELECTED = "selected";

	static {
		// Runs once when the class loads, so persistence can reach the Setting of any instance.
		PersistenceToolkit.registerFetcher(LayoutItem.class, new ISettingFetcher<LayoutItem>() {
			public Setting getSetting(LayoutItem layoutItem) {
				return layoutItem.m_setting;
			}
		});
	}

	/**
	 * All state lives in this Setting tree under the keys above; there are no other fields.
	 */
	private final Setting m_setting = new Setting(LAYOUT_ITEM);

	/**
	 * Constructor. The component is set with an empty ComponentDescriptor.
	 * 
	 */
	public LayoutItem() {
		setComponentDescriptor(createDefaultComponentDescriptor());
		hookLayoutDataObserver();
	}

	private void hookLayoutDataObserver() {
		// Only the LayoutData present at construction is observed. Its changes only mark this
		// item; observers hear nothing until notifyObservers is called.
		getLayoutData().addObserver(new Observer() {
			public void update(Observable observable, Object data) {
				setChanged();
			}
		});
	}

	private ComponentDescriptor createDefaultComponentDescriptor() {
		ComponentDescriptor cd = new ComponentDescriptor();
		cd.setName("");
		// A new item starts with the "mc.empty" type, so getType resolves through that identifier
		// until a descriptor is set.
		cd.setTypeIdentifier("mc.empty");
		cd.setDescription("");
		return cd;
	}

	/**
	 * Gets the layout data for this layout item.
	 * 
	 * @return this layout item's layout data.
	 */
	public LayoutData getLayoutData() {
		return m_setting.getChildObject(LAYOUT_DATA, LayoutData.class);
	}

	/**
	 * Add a child item.
	 * 
	 * @param item
	 */
	public void add(LayoutItem item) {
		getChildren().add(item);
		setChanged();
	}

	/**
	 * Remove a child item.
	 * 
	 * @param item
	 */
	public void remove(LayoutItem item) {
		getChildren().remove(item);
		setChanged();
	}

	/**
	 * Marks that this LayoutItem has changed in some way. This is normally
	 * called by LayoutItem if a child LayoutItem was added to indicate that this item should now be
	 * regenerated.
	 */
	@Override
	public void setChanged() {
		// Made public so other classes can mark the item changed. It does not notify observers.
		super.setChanged();
	}

	/**
	 * Get all the sub components of this component.
	 * 
	 * @return a list containing the child components.
	 */
	@SuppressWarnings("unchecked")
	public List<LayoutItem> getChildren() {
		return (List<LayoutItem>) m_setting.getChildObject(LAYOUT_ITEMS, new Type(List.class,
				new Type[] {new Type(LayoutItem.class)}));
	}

	/**
	 * Creates a layoutItem and adds it directly before the items provided as input. The item is
	 * added to the container of the beforeItem and then returned.
	 * 
	 * @param beforeItem
	 *            the item before the new items location.
	 * @return the newly inserted item.
	 */
	public LayoutItem createBefore(LayoutItem beforeItem) {
		// The new item is returned even when beforeItem is not a child and nothing was inserted.
		LayoutItem child = createChild();
		addBefore(beforeItem, child);
		return child;
	}

	/**
	 * Creates a layoutItem and adds it directly after the item provided as input. The item is added
	 * to the container of the givenitem and then returned.
	 * 
	 * @param afterItem
	 *            the item that should be before the returned new item.
	 * @return the newly inserted item.
	 */
	public LayoutItem createAfter(LayoutItem afterItem) {
		LayoutItem child = createChild();
		addAfter(afterItem, child);
		return child;
	}

	/**
	 * Inserts at the position of the first child equal to beforeItem. With [A, B, C] and B, index
	 * 1 gives [A, X, B, C]. Returning right after the insert stops the iteration over the changed
	 * list. If there is no match, nothing is added or marked.
	 */
	private void addBefore(LayoutItem beforeItem, LayoutItem item) {
		int index = 0;
		for (LayoutItem anItem : getChildren()) {
			if (beforeItem.equals(anItem)) {
				getChildren().add(index, item);
				setChanged();
				return;
			}
			index++;
		}
	}

	/**
	 * The index is incremented before the comparison, so it ends one past the match. With children
	 * [A, B, C], after A gives index 1 and [A, X, B, C]. After C gives index 3, equal to the size,
	 * so X is appended. If afterItem is absent, nothing is added but the item is still marked
	 * changed.
	 */
	private void addAfter(LayoutItem afterItem, LayoutItem item) {
		int index = 0;
		for (LayoutItem anItem : getChildren()) {
			index++;
			if (afterItem.equals(anItem)) {
				if (index < getChildren().size()) {
					getChildren().add(index, item);
				} else {
					getChildren().add(item);
				}
				// The list was modified, so the iteration must stop here
				break;
			}
		}
		setChanged();
	}

	/**
	 * Get the type of this LayoutItem.
	 * 
	 * @return the type of component.
	 */
	public LayoutItemType getType() {
		return LayoutItemType.lookup(getComponentDescriptor().getTypeIdentifier());
	}

	/**
	 * Get the componentDescriptor for this item.
	 * 
	 * @return the descriptor.
	 */
	public ComponentDescriptor getComponentDescriptor() {
		return (ComponentDescriptor) m_setting.getChildObject(COMPONENT_DESCRIPTOR,
				ComponentDescriptor.class);
	}

	/**
	 * Resets the ComponentDescription to an empty description.
	 */
	public void resetComponentDescriptor() {
		m_setting.setChildObject(COMPONENT_DESCRIPTOR, createDefaultComponentDescriptor());
		setChanged();
	}

	/**
	 * Set the ComponentDescriptor for this item.
	 * 
	 * @param cd
	 *            the intended descriptor.
	 */
	public void setComponentDescriptor(ComponentDescriptor cd) {
		m_setting.setChildObject(COMPONENT_DESCRIPTOR, cd);
		setChanged();
	}

	/**
	 * Creates a child layoutItem.
	 * 
	 * @return the child.
	 */
	public LayoutItem createChild() {
		return new LayoutItem();
	}

	/**
	 * Set the LayoutData for the LayoutItem.
	 * 
	 * @param data
	 *            the layoutData. Will be stored as a child to the LayoutItem Setting.
	 */
	public void setLayoutData(LayoutData data) {
		// Unlike the other setters, this does not mark the item changed, and the new data is not
		// hooked by the constructor's observer.
		m_setting.setChildObject(LAYOUT_DATA, data);
	}

	/**
	 * Mark the LayoutItem as being selected by the user. Always use this method to set the
	 * LayoutItem as selected. Then it will be possible to clear the selection property on all
	 * Items and then reselect the required one.
	 */
	public void setSelected() {
		m_setting.setChildObject(SELECTED, Boolean.TRUE);
	}

	/**
	 * Is this item the selected one in the design model
	 * 
	 * @return Returns if the item is selected.
	 */
	public boolean isSelected() {
		return m_setting.getChildObject(SELECTED, Boolean.class);
	}

	/**
	 * Clear the selection property of this item. This model should be used before a selection
	 * change in the DesignModel to clear all items before marking another one as selected.
	 */
	public void clearSelection() {
		m_setting.setChildObject(SELECTED, null);
	}
}
