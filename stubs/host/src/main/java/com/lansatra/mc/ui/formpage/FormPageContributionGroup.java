/* Stand-in for the host program's FormPageContributionGroup (the host can't be had): a group of page contributions. */
package com.lansatra.mc.ui.formpage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class FormPageContributionGroup extends FormPageContribution {

	private final List<FormPageContribution> m_children = new ArrayList<FormPageContribution>();
	private Image m_largeIcon;
	private boolean m_disposeLargeIcon;

	public FormPageContributionGroup(String id) {
		super(id);
	}

	public void add(FormPageContribution contribution) {
		m_children.add(contribution);
	}

	/** The live list of children. */
	public List<FormPageContribution> getChildren() {
		return m_children;
	}

	public void setLargeIcon(Image icon, boolean dispose) {
		m_largeIcon = icon;
		m_disposeLargeIcon = dispose;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (m_disposeLargeIcon && m_largeIcon != null && !m_largeIcon.isDisposed()) {
			m_largeIcon.dispose();
		}
		for (FormPageContribution c : m_children) {
			c.dispose();
		}
	}
}
