package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.ui.layout.SimpleLayout;
import com.lansatra.mc.ui.layout.SimpleLayoutData;

/**
 * Turns a LayoutItem's LayoutData into SimpleLayoutData, and names layout items for the user.
 */
public final class LayoutToolkit {
	private LayoutToolkit() {
	}

	/**
	 * The item's layout data with its size limits applied (the running UI).
	 */
	public static SimpleLayoutData createSimpleLayoutData(LayoutItem item) {
		return createSimpleLayoutData(item, true);
	}

	/**
	 * The item's layout data; without size limits (the designer) only the weight counts, so every
	 * item gets room to be seen and selected.
	 */
	public static SimpleLayoutData createSimpleLayoutData(LayoutItem item, boolean applySizeLimits) {
		SimpleLayoutData data = new SimpleLayoutData();
		updateSimpleLayoutData(data, item.getLayoutData(), applySizeLimits);
		return data;
	}

	public static void updateSimpleLayoutData(SimpleLayoutData data, LayoutData layoutData, boolean applySizeLimits) {
		data.setWeight(layoutData.getWeight());
		// For example min 50, max 200, weight 2 becomes min 0, max INFINITE_SIZE, weight 2 in the
		// designer.
		data.setMinSize(applySizeLimits ? layoutData.getMinSize() : 0);
		data.setMaxSize(applySizeLimits ? layoutData.getMaxSize() : SimpleLayout.INFINITE_SIZE);
	}

	/**
	 * The component's name, else the name of its type, else the type identifier.
	 */
	public static String getDisplayName(LayoutItem item) {
		ComponentDescriptor cd = item.getComponentDescriptor();
		String name = cd.getName();
		// An empty name counts as no name.
		if (name != null && !name.isEmpty()) {
			return name;
		}
		ComponentTypeDescriptor type = ComponentsPlugin.getDefault().getComponentTypeRegistry()
				.getComponentTypeDescriptor(cd.getTypeIdentifier());
		// An unknown type falls back to the raw type identifier.
		return type != null ? type.getName() : cd.getTypeIdentifier();
	}
}
