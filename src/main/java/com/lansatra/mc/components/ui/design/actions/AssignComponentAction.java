/*
 * Lets the user assign a new component of one fixed type to the layout item behind a design
 * element. The action takes its label and icon from that component type. When run, it asks
 * Toolkit.openNew for a component descriptor. Only when one comes back does it store the
 * descriptor on the layout item, reshape the item's children, mark the item changed and notify its
 * observers with an operation that names the old and new display names.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.LayoutNotification;
import com.lansatra.mc.components.ui.design.LayoutToolkit;
import com.lansatra.mc.components.ui.design.OperationType;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;
import com.lansatra.mc.components.ui.design.view.components.Toolkit;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.misc.ImageImageDescriptor;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;

public final class AssignComponentAction extends DesignElementAction {
	private final IServiceLocator m_serviceLocator;

	private final ComponentTypeDescriptor m_type;

	public AssignComponentAction(IServiceLocator locator, IDesignElement designElement, ComponentTypeDescriptor componentTypeDescriptor) {
		super(componentTypeDescriptor.getName(), designElement);
		m_serviceLocator = locator;
		m_type = componentTypeDescriptor;
		setImageDescriptor(new ImageImageDescriptor(componentTypeDescriptor.getIcon()));
	}

	@Override
	public void run() {
		LayoutItem li = getLayoutItem();
		LayoutItem selectItem = null;
		// Captured before the descriptor is replaced, so the notification text can show both the
		// previous and the new display name.
		String oldName = LayoutToolkit.getDisplayName(li);
		ComponentDescriptor cd = Toolkit.openNew(m_serviceLocator, m_type);
		// A null descriptor leaves the layout item untouched and sends no notification.
		if (cd != null) {
			li.setComponentDescriptor(cd);
			if (m_type.isContainer()) {
				// A container with no children gets two new children, and the first one is
				// remembered as the item to select. A container that already has children keeps
				// them.
				if (li.getChildren().isEmpty()) {
					selectItem = li.createChild();
					li.add(selectItem);
					li.add(li.createChild());
				}
			} else {
				// Non-container types keep no children.
				li.getChildren().clear();
			}
			li.setChanged();
			ComponentTypeDescriptor ctd = ComponentsPlugin.getDefault().getComponentTypeRegistry()
					.getComponentTypeDescriptor(cd.getTypeIdentifier());
			// The icon is looked up by the new descriptor's own type identifier. If the registry
			// has no entry for it, the image is null.
			Image image = ctd != null ? ctd.getIcon() : null;
			OperationType type = new OperationType(true, image);
			// The selection passed along is the first new child when one was created, otherwise
			// the item itself.
			li.notifyObservers(LayoutNotification.create(type, NLS.bind(Messages.DESIGN_ACTION_ASSIGN_TO_TEXT,
					LayoutToolkit.getDisplayName(li), oldName), selectItem != null ? selectItem : li));
		}
	}
}
