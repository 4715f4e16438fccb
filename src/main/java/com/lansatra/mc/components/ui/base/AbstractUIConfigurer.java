package com.lansatra.mc.components.ui.base;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.behaviors.IConfigurer;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Base of the configurers: keeps the descriptor whose component settings they edit and the
 * service locator of the place they are shown in. A part that is an IStatusProvider tells whether
 * the settings are valid.
 */
public abstract class AbstractUIConfigurer implements IConfigurer {
	/**
	 * Set by initialize(ComponentDescriptor). getComponentSettings fails with a
	 * NullPointerException before that.
	 */
	private ComponentDescriptor m_componentDescriptor;
	private IServiceLocator m_serviceLocator;

	public void initialize(ComponentDescriptor componentDescriptor) {
		m_componentDescriptor = componentDescriptor;
	}

	/**
	 * Always accepts the locator.
	 */
	public boolean initialize(IServiceLocator serviceLocator) {
		m_serviceLocator = serviceLocator;
		return true;
	}

	/**
	 * Holds nothing to free and keeps the locator.
	 */
	public boolean dispose(IServiceLocator serviceLocator) {
		return true;
	}

	public abstract Control createPart(Composite parent);

	protected final Setting getComponentSettings() {
		return m_componentDescriptor.getComponentSettings();
	}

	/**
	 * Null until initialize(IServiceLocator) was called.
	 */
	protected final IServiceLocator getServiceLocator() {
		return m_serviceLocator;
	}
}
