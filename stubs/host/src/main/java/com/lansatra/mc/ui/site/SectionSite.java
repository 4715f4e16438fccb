/* Stand-in for the host program's SectionSite (the host can't be had): the site of one section (a
 * component) inside a workbench part. It has its own services (falling back to the registry given),
 * the section's context menu, and activators (handlers, menu contributions)
 * that are active while the section is the part's last focused section (see SiteFocusListener). */
package com.lansatra.mc.ui.site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchPartSite;

public class SectionSite implements IServiceRegistry {
	/** Something the section turns on in the part site while it is active. */
	public interface IActivator {
		void activate(IWorkbenchPartSite partSite);

		void deactivate();
	}

	private static final Map<Object, SectionSite> s_active = new WeakHashMap<Object, SectionSite>();
	private final String m_id;
	private final IWorkbenchPartSite m_partSite;
	private final IServiceRegistry m_registry;
	private final Map<String, Object> m_services = new HashMap<String, Object>();
	private final List<IActivator> m_activators = new ArrayList<IActivator>();
	private boolean m_active;

	public SectionSite(String id, IWorkbenchPartSite partSite, IServiceRegistry registry) {
		m_id = id;
		m_partSite = partSite;
		m_registry = registry;
	}

	public IServiceRegistry getServiceRegistry() {
		return m_registry;
	}

	public boolean registerService(Class api, Object service) {
		if (m_services.containsKey(api.getName())) {
			return false;
		}
		m_services.put(api.getName(), service);
		return true;
	}

	public <T> T getService(Class<T> api) {
		return getService(api, api.getName());
	}

	public <T> T getService(Class<T> api, String name) {
		Object service = m_services.get(name);
		if (service == null && m_registry != null) {
			return m_registry.getService(api, name);
		}
		return api.cast(service);
	}

	public boolean hasService(Class api) {
		return getService(api) != null;
	}

	/** Nothing in this program reads a section's selection provider back, so none is kept. */
	public void setSelectionProvider(ISelectionProvider provider) {
	}

	/** Registers the menu with the part site under this site's id, so "popup:id" contributions fill it. */
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider provider) {
		if (m_partSite != null) {
			m_partSite.registerContextMenu(m_id, menuManager, provider);
		}
	}

	public void registerActivator(IActivator activator) {
		m_activators.add(activator);
		if (m_active) {
			activator.activate(m_partSite);
		}
	}

	/** Makes this the active section of its part site; the section active before is deactivated. */
	public void activate() {
		if (m_active || m_partSite == null) {
			return;
		}
		SectionSite previous;
		synchronized (s_active) {
			previous = s_active.put(m_partSite, this);
		}
		if (previous != null) {
			previous.deactivate();
		}
		m_active = true;
		for (IActivator a : m_activators) {
			a.activate(m_partSite);
		}
	}

	public void deactivate() {
		if (m_active) {
			m_active = false;
			for (IActivator a : m_activators) {
				a.deactivate();
			}
		}
	}
}
