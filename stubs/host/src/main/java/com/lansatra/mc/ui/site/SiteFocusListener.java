/* Stand-in for the host program's SiteFocusListener (the host can't be had): a control gaining focus
 * activates its section site. It stays active (e.g. while its context menu is open) until another
 * section of the part gets focus. */
package com.lansatra.mc.ui.site;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

public class SiteFocusListener implements FocusListener {
	private final SectionSite m_site;

	public SiteFocusListener(SectionSite site) {
		m_site = site;
	}

	public void focusGained(FocusEvent e) {
		m_site.activate();
	}

	public void focusLost(FocusEvent e) {
	}
}
