/*
 * Stores services in an insertion-ordered map keyed by name and forms a tree of locators. A lookup
 * that misses here walks up through the parent, createChildService links a new child, and dispose
 * tears down the children before this locator's own disposables. Registration, local lookup,
 * unregistering and child creation synchronize on m_monitor.
 */
package com.lansatra.mc.components.ui.services;

import com.lansatra.mc.components.ui.behaviors.IComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServiceLocator implements IServiceLocator {
	private final Map<String, Object> m_serviceMap = new LinkedHashMap<String, Object>();
	private final List<IServiceLocator> m_children = new ArrayList<IServiceLocator>();
	private final List<IComponent> m_disposables = new ArrayList<IComponent>();
	private final ServiceLocator m_parent;

	private final Object m_monitor = new Object();

	public ServiceLocator(ServiceLocator parent) {
		m_parent = parent;
	}

	/* (non-Javadoc)
	 * @see com.lansatra.mc.components.ui.services.IServiceLocator#createChildService()
	 */
	public IServiceLocator createChildService() {
		// The child gets this locator as its parent, so a lookup that misses in the child falls
		// back here.
		IServiceLocator locator = new ServiceLocator(this);
		synchronized (m_monitor) {
			m_children.add(locator);
		}
		return locator;
	}

	public boolean registerService(final Class api, final Object serviceInstance) {
		return registerService(api.getName(), serviceInstance);
	}

	/* (non-Javadoc)
	 * @see com.lansatra.mc.components.ui.services.IServiceLocator#registerService(java.lang.String, java.lang.Object)
	 */
	public boolean registerService(final String name, final Object service) {
		synchronized (m_monitor) {
			// A name that is already taken is never replaced: the first registration wins and this
			// returns false.
			if (!m_serviceMap.containsKey(name)) {
				// Components are initialized with this locator before getService can see them, and
				// only on their first registration.
				if (service instanceof IComponent) {
					((IComponent) service).initialize(this);
				}
				m_serviceMap.put(name, service);
				return true;
			} else {
				return false;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.lansatra.mc.components.ui.services.IServiceLocator#getService(java.lang.String)
	 */
	public Object getService(String name) {
		Object o = null;
		synchronized (m_monitor) {
			o = m_serviceMap.get(name);
		}
		// A name stored with a null value also falls through to the parent here.
		if (o == null) {
			IServiceLocator parent = getParent();
			if (parent != null) {
				o = parent.getService(name);
			}
		}
		return o;
	}

	public void dispose() {
		synchronized (m_monitor) {
			// getChildren returns an array copy, so children that call removeChild on this locator
			// while they are disposed do not disturb the loop.
			for (IServiceLocator element : getChildren()) {
				element.dispose();
			}
			if (m_parent != null) {
				m_parent.removeChild(this);
			}
			for (IComponent d : m_disposables) {
				d.dispose(this);
			}
		}
	}

	public <T> T getService(Class<T> serviceClass, String name) {
		return (T) getService(name);
	}

	public <T> T getService(Class<T> serviceClass) {
		// Keys are class names, so a service added with registerService(Object) is found only when
		// serviceClass is its exact runtime class. Asking for an interface it implements returns
		// null unless something is registered under that name.
		return (T) getService(serviceClass.getName());
	}

	public boolean hasService(String name) {
		if (getService(name) != null) {
			return true;
		}
		return false;
	}

	public boolean hasService(Class api) {
		return hasService(api.getName());
	}

	public boolean registerService(Object service) {
		return registerService(service.getClass().getName(), service);
	}

	public IServiceLocator getParent() {
		return m_parent;
	}

	public IServiceLocator[] getChildren() {
		return m_children.toArray(new IServiceLocator[m_children.size()]);
	}

	private void removeChild(ServiceLocator serviceLocator) {
		m_children.remove(serviceLocator);
	}

	public List<String> getServiceNames() {
		return new ArrayList<String>(m_serviceMap.keySet());
	}

	public boolean unregisterService(Object service) {
		synchronized (m_monitor) {
			// A String argument is used as the key itself; any other object is removed under its
			// runtime class name. The result is always true.
			if (service instanceof String) {
				m_serviceMap.remove(service);
			} else {
				m_serviceMap.remove(service.getClass().getName());
			}
		}
		return true;
	}

	public void clear() {
		for (Object o : m_serviceMap.values()) {
			if (o instanceof IComponent) {
				IComponent component = (IComponent) o;
				component.dispose(this);
			}
		}
		m_children.clear();
	}

	public void registerDisposable(IComponent component) {
		m_disposables.add(component);
	}
}
