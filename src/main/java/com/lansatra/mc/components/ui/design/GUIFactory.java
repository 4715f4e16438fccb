package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.components.ui.behaviors.IComponentDescribable;
import com.lansatra.mc.components.ui.behaviors.ICreatePart;
import com.lansatra.mc.components.ui.behaviors.ISettable;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.layout.SimpleLayout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Makes components and the running UI of LayoutItem trees with the services of one locator; the
 * components join the locator's UIScope.
 */
public final class GUIFactory {
	private final IServiceLocator m_serviceLocator;

	public GUIFactory(IServiceLocator serviceLocator) {
		m_serviceLocator = serviceLocator;
	}

	/**
	 * A factory on the locator, which gets its own UIScope under the one it inherits.
	 */
	public static GUIFactory createChildFactory(IServiceLocator serviceLocator) {
		// The locator's current UIScope is read before the new one is registered and is handed to
		// it as its parent.
		serviceLocator.registerService(new UIScope(serviceLocator.getService(UIScope.class)));
		return new GUIFactory(serviceLocator);
	}

	/**
	 * The running UI of the item: containers laid out by their items' layout data (tabs for
	 * FOLDERS), leaves as their components.
	 */
	public Control buildUI(Composite container, LayoutItem item) {
		LayoutItemType type = item.getType();
		if (type == LayoutItemType.COMPONENT) {
			// Null when the type is unknown or its class can't be made.
			Object component = createComponent(item.getComponentDescriptor());
			Control control = createComponentControl(container, component);
			if (control == null) {
				// A component without a control is replaced by an empty area and does not join the
				// scope.
				return createComposite(container);
			}
			// Only components that made a control join the scope.
			addComponentToScope(component);
			return control;
		}
		if (type == LayoutItemType.FOLDERS) {
			CTabFolder folder = new CTabFolder(container, SWT.NONE);
			adapt(folder);
			for (LayoutItem child : item.getChildren()) {
				CTabItem tab = new CTabItem(folder, SWT.NONE);
				tab.setText(LayoutToolkit.getDisplayName(child));
				// The tab's control is built with the folder as parent, as CTabItem requires.
				tab.setControl(buildUI(folder, child));
			}
			// An empty FOLDERS item is left without a selection.
			if (folder.getItemCount() > 0) {
				folder.setSelection(0);
			}
			return folder;
		}
		// HORIZONTAL and VERTICAL end here, since the other types have returned above.
		Composite composite = createComposite(container);
		composite.setLayout(new SimpleLayout(type.isVertical() ? SWT.VERTICAL : SWT.HORIZONTAL));
		for (LayoutItem child : item.getChildren()) {
			// The running UI applies the size limits.
			buildUI(composite, child).setLayoutData(LayoutToolkit.createSimpleLayoutData(child));
		}
		return composite;
	}

	/**
	 * A new component of the descriptor's type, given the descriptor, then the service locator,
	 * then its settings; null when the type has no component.
	 */
	public Object createComponent(ComponentDescriptor cd) {
		// On null none of the instanceof checks pass, so null is returned unchanged.
		Object component = ComponentsPlugin.getDefault().getComponentTypeRegistry().createComponent(cd);
		if (component instanceof IComponentDescribable) {
			((IComponentDescribable) component).initialize(cd);
		}
		if (component instanceof IComponent) {
			((IComponent) component).initialize(m_serviceLocator);
		}
		if (component instanceof ISettable) {
			((ISettable) component).initialize(cd.getComponentSettings());
		}
		return component;
	}

	/**
	 * The component's control in the parent; null when it makes none.
	 */
	public Control createComponentControl(Composite parent, Object component) {
		// A null component gives null.
		return component instanceof ICreatePart ? ((ICreatePart) component).createPart(parent) : null;
	}

	/**
	 * A component and its control in the parent; the component leaves the UIScope when its control
	 * is disposed.
	 */
	public ComponentHolder createDisposableComponent(ComponentDescriptor cd, Composite parent) {
		final ComponentHolder holder = new ComponentHolder();
		holder.component = createComponent(cd);
		Control control = createComponentControl(parent, holder.component);
		if (control != null) {
			// Only removal is hooked here. Adding to the scope is left to addComponentToScope.
			control.addDisposeListener(e -> getScope().removeComponent(holder.component));
		}
		return holder;
	}

	public void addComponentToScope(Object component) {
		getScope().addComponent(component);
	}

	/**
	 * Looked up on each call, so components go into the locator's UIScope at that moment.
	 */
	private UIScope getScope() {
		return m_serviceLocator.getService(UIScope.class);
	}

	private Composite createComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		adapt(composite);
		return composite;
	}

	/**
	 * Without a FormToolkit the composite keeps the default look.
	 */
	private void adapt(Composite composite) {
		FormToolkit toolkit = m_serviceLocator.getService(FormToolkit.class);
		if (toolkit != null) {
			toolkit.adapt(composite);
		}
	}
}
