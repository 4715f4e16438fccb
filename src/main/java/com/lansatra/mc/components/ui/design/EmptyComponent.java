/*
 * Fills a layout leaf with a blank area. initialize keeps the service locator, and createPart
 * later asks it for a FormToolkit so the area gets form styling when one is registered.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.components.ui.behaviors.ICreatePart;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The component of type mc.empty (a new layout item's type): an empty area.
 */
public final class EmptyComponent implements IComponent, ICreatePart {
	private IServiceLocator m_serviceLocator;

	/**
	 * Must run before createPart, which reads the stored locator; GUIFactory.createComponent calls
	 * it first.
	 */
	public boolean initialize(IServiceLocator serviceLocator) {
		m_serviceLocator = serviceLocator;
		return true;
	}

	public boolean dispose(IServiceLocator serviceLocator) {
		return true;
	}

	public Control createPart(Composite parent) {
		FormToolkit toolkit = m_serviceLocator.getService(FormToolkit.class);
		// Without a FormToolkit service, the composite is a plain, unadapted SWT one.
		return toolkit != null ? toolkit.createComposite(parent) : new Composite(parent, SWT.NONE);
	}
}
