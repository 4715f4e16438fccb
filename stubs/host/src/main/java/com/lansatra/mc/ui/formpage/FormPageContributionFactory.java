/* Stand-in for the host program's FormPageContributionFactory (the host can't be had): form pages that plug-ins
 * contribute to an editor through the extension point com.lansatra.mc.host.formPages, element page (attributes
 * editorId: a filter with * and ?, id, class: an IFormPage with a no-argument constructor, label, tooltip,
 * placement, group: id of the group to join). */
package com.lansatra.mc.ui.formpage;

import com.lansatra.mc.ui.fields.FilterMatcher;
import com.lansatra.mc.ui.formpage.internal.FormPageContributionToolkit;
import com.lansatra.mc.ui.site.IServiceRegistry;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.forms.editor.IFormPage;

public class FormPageContributionFactory {

	public static final String EXTENSION_POINT = "com.lansatra.mc.host.formPages"; //$NON-NLS-1$

	private final String m_editorId;

	public FormPageContributionFactory(IServiceRegistry registry, String editorId) {
		m_editorId = editorId;
	}

	/** Adds an item per matching contribution, into the group it names when that exists, else at top level. */
	public void addFormPageContributionsTo(List<FormPageContribution> contributions) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null) {
			return;
		}
		for (IConfigurationElement e : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			if (!"page".equals(e.getName()) || !FilterMatcher.getInstance().match(m_editorId, e.getAttribute("editorId"))) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			try {
				FormPageContributionItem item = new FormPageContributionItem(e.getAttribute("id"), //$NON-NLS-1$
						(IFormPage) e.createExecutableExtension("class")); //$NON-NLS-1$
				item.setLabel(e.getAttribute("label")); //$NON-NLS-1$
				item.setTooltip(e.getAttribute("tooltip")); //$NON-NLS-1$
				item.setPlacementPath(e.getAttribute("placement")); //$NON-NLS-1$
				FormPageContributionGroup group = FormPageContributionToolkit.findWithId(contributions,
						e.getAttribute("group"), FormPageContributionGroup.class); //$NON-NLS-1$
				if (group != null) {
					group.add(item);
				} else {
					contributions.add(item);
				}
			} catch (CoreException ex) {
				ILog.of(FormPageContributionFactory.class).log(ex.getStatus());
			}
		}
	}
}
