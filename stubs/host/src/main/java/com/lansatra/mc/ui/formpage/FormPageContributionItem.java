/* Stand-in for the host program's FormPageContributionItem (the host can't be had): a contribution holding one form page. */
package com.lansatra.mc.ui.formpage;

import org.eclipse.ui.forms.editor.IFormPage;

public class FormPageContributionItem extends FormPageContribution {

	private final IFormPage m_page;

	public FormPageContributionItem(String id, IFormPage page) {
		super(id);
		m_page = page;
	}

	public IFormPage getPage() {
		return m_page;
	}
}
