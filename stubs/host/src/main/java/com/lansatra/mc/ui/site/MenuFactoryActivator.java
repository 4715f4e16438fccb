/* Stand-in for the host program's MenuFactoryActivator (the host can't be had): adds a menu
 * contribution factory to the part site's menu service while the section is active. */
package com.lansatra.mc.ui.site;

import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.IMenuService;

public class MenuFactoryActivator implements SectionSite.IActivator {
	private final AbstractContributionFactory m_factory;
	private IMenuService m_service;

	public MenuFactoryActivator(AbstractContributionFactory factory) {
		m_factory = factory;
	}

	public void activate(IWorkbenchPartSite partSite) {
		m_service = partSite.getService(IMenuService.class);
		if (m_service != null) {
			m_service.addContributionFactory(m_factory);
		}
	}

	public void deactivate() {
		if (m_service != null) {
			m_service.removeContributionFactory(m_factory);
			m_service = null;
		}
	}
}
