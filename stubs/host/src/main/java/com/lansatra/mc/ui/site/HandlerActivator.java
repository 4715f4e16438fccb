/* Stand-in for the host program's HandlerActivator (the host can't be had): activates a command's
 * handler in the part site's handler service while the section is active. */
package com.lansatra.mc.ui.site;

import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;

public class HandlerActivator implements SectionSite.IActivator {
	private final String m_commandId;
	private final IHandler m_handler;
	private IHandlerService m_service;
	private IHandlerActivation m_activation;

	public HandlerActivator(String commandId, IHandler handler) {
		m_commandId = commandId;
		m_handler = handler;
	}

	public void activate(IWorkbenchPartSite partSite) {
		m_service = partSite.getService(IHandlerService.class);
		if (m_service != null) {
			m_activation = m_service.activateHandler(m_commandId, m_handler);
		}
	}

	public void deactivate() {
		if (m_activation != null) {
			m_service.deactivateHandler(m_activation);
			m_activation = null;
		}
	}
}
