package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.components.ui.base.AbstractUIComponent;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.design.ComponentHolder;
import com.lansatra.mc.components.ui.design.GUIFactory;
import com.lansatra.mc.ui.accessibility.SimpleTraverseListener;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An UI component that makes it possible to split the interface into parts.
 * Its sash items and orientation are read from its component settings.
 * 
 */
public final class SashComponent extends AbstractUIComponent {
	public Control createPart(Composite parent) {
		SashForm sashForm = new SashForm(parent, getSashItemRepository().getOrientation().toSWTStyle());
		GUIFactory guiFactory = new GUIFactory(getServiceLocator());
		sashForm.addTraverseListener(new SimpleTraverseListener());
		// One slot per item, but only items that yield a positive weight fill it, so the array is
		// cut to weightIndex before setWeights. For example, with three items where the middle one
		// has no component descriptor, this gives {w1, w3}.
		int[] weights = new int[getSashItemRepository().getSashItems().size()];		
		int weightIndex = 0;
		for (SashItemDescriptor sid : getSashItemRepository().getSashItems()) {
			int weight = createSash(guiFactory, sashForm, sid);
			if (weight > 0) {
				weights[weightIndex++] = weight;
			}
		}
		sashForm.setWeights(truncate(weights, weightIndex));
		return sashForm;
	}
	
	/**
	 * Copies the first newSize entries of source. newSize must not exceed source.length.
	 */
	private static int[] truncate(int[] source, int newSize) {
		int[] destination = new int[newSize];
		System.arraycopy(source, 0, destination, 0, newSize);
		return destination;
	}
	
	/**
	 * Returns the item's weight once its component has been created in the sash form. Returns -1
	 * when the item has no component descriptor or its type makes no component, in which case
	 * nothing is added.
	 */
	private int createSash(GUIFactory guiFactory, SashForm sashForm, SashItemDescriptor sid) {
		ComponentDescriptor cd = sid.getComponentDescriptor();
		if (cd != null) {
			ComponentHolder componentHolder = guiFactory.createDisposableComponent(cd, sashForm);
			if (componentHolder.component != null) {
				guiFactory.addComponentToScope(componentHolder.component);
				return sid.getWeight();
			}
		}
		return -1;		
	}

	private SashItemRepository getSashItemRepository() {
		return getComponentSettings().getChildObject(
				SashItemRepository.SASH_ITEM_REPOSITORY, SashItemRepository.class);
	}
}
