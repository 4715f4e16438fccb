/* Stand-in for the host program's FormPageContributionFactory (the host can't be had): in the host, its other
 * plug-ins contribute extra form pages to an editor through it; none of them is here, so it adds no page. */
package com.lansatra.mc.ui.formpage;

import com.lansatra.mc.ui.site.IServiceRegistry;

import java.util.List;

public class FormPageContributionFactory {

	public FormPageContributionFactory(IServiceRegistry registry, String editorId) {
	}

	/** Adds the pages the host's plug-ins contribute to the editor: none here. */
	public void addFormPageContributionsTo(List<FormPageContribution> contributions) {
	}
}
