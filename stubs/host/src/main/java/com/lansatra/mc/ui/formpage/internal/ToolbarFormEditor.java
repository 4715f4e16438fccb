/* Stand-in for the host program's ToolbarFormEditor (the host can't be had): a form editor built from page
 * contributions; the pages' tabs are the selector (label, icon, tooltip "group: item"). */
package com.lansatra.mc.ui.formpage.internal;

import com.lansatra.mc.ui.formpage.FormPageContributionGroup;
import com.lansatra.mc.ui.formpage.FormPageContributionItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

public abstract class ToolbarFormEditor extends MCFormEditor {

	private final SelectorPart m_selector = new SelectorPart();

	/** Chooses among the contributed pages. */
	public class SelectorPart {
		private List<FormPageContributionGroup> m_groups = new ArrayList<FormPageContributionGroup>();

		/** Takes the groups and names each page's tab after its item and group. */
		public void init(List<FormPageContributionGroup> groups) {
			m_groups = groups;
			for (FormPageContributionGroup g : groups) {
				for (FormPageContributionItem item : FormPageContributionToolkit.flatten(g.getChildren(),
						FormPageContributionItem.class, 1, true)) {
					int i = indexOf(item);
					if (i >= 0 && getContainer() instanceof CTabFolder) {
						String tip = item.getTooltip() != null ? item.getTooltip() : item.getLabel();
						((CTabFolder) getContainer()).getItem(i).setToolTipText(
								g.getLabel() != null && groups.size() > 1 ? g.getLabel() + ": " + tip : tip); //$NON-NLS-1$
					}
				}
			}
		}

		/** The item of the active page; with none active, the first visible item (null if there are none). */
		public FormPageContributionItem getActive() {
			List<FormPageContributionItem> items = FormPageContributionToolkit.flatten(m_groups,
					FormPageContributionItem.class, Integer.MAX_VALUE, true);
			for (FormPageContributionItem item : items) {
				if (item.getPage() == getActivePageInstance()) {
					return item;
				}
			}
			return items.isEmpty() ? null : items.get(0);
		}

		List<FormPageContributionGroup> getGroups() {
			return m_groups;
		}
	}

	@Override
	protected void addPages() {
		initializeFormPageContributions();
	}

	protected abstract void initializeFormPageContributions();

	public SelectorPart getSelectorPart() {
		return m_selector;
	}

	/** Adds the item's page (a nested editor on the input when the page is an editor); returns its index. */
	public int addFormPageContributionItem(FormPageContributionItem item, IEditorInput input) throws PartInitException {
		IFormPage page = item.getPage();
		int index = page.isEditor() ? addPage((IEditorPart) page, input) : addPage(page);
		if (item.getLabel() != null) {
			setPageText(index, item.getLabel());
		}
		if (item.getIcon() != null) {
			setPageImage(index, item.getIcon());
		}
		return index;
	}

	/** Activates the item's page; with focus, the page also takes the focus. */
	public void show(FormPageContributionItem item, boolean focus) {
		int i = item == null ? -1 : indexOf(item);
		if (i >= 0) {
			setActivePage(i);
			if (focus) {
				setFocus();
			}
		}
	}

	private int indexOf(FormPageContributionItem item) {
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i) == item.getPage()) {
				return i;
			}
		}
		return -1;
	}

	protected IPropertySheetPage createWorkBenchPropertySheets() {
		return new PropertySheetPage();
	}

	@Override
	public void dispose() {
		super.dispose();
		for (FormPageContributionGroup g : m_selector.getGroups()) {
			g.dispose();
		}
	}
}
