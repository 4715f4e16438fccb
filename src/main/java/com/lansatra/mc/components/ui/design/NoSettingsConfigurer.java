/*
 * Gives a configurer to types with nothing to configure: every lifecycle call succeeds, and the
 * part is a blank composite, so callers can show it like any other configurer.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.behaviors.IConfigurer;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The configurer of types without settings (mc.empty and the layout containers): an empty part.
 */
public final class NoSettingsConfigurer implements IConfigurer {
	/**
	 * The descriptor is ignored because there are no settings to edit.
	 */
	public void initialize(ComponentDescriptor componentDescriptor) {
	}

	public boolean initialize(IServiceLocator serviceLocator) {
		return true;
	}

	public boolean dispose(IServiceLocator serviceLocator) {
		return true;
	}

	/**
	 * Plain SWT, with no FormToolkit styling and no children.
	 */
	public Control createPart(Composite parent) {
		return new Composite(parent, SWT.NONE);
	}
}
