/* Stand-in for the host program's MCToolBarManager (the host can't be had): a tool bar manager that
 * orders actions by a priority (lower first). */
package com.lansatra.mc.ui.misc;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;

public class MCToolBarManager extends ToolBarManager {
	private final Map<IContributionItem, Integer> m_priorities = new HashMap<IContributionItem, Integer>();

	public MCToolBarManager(int style) {
		super(style);
	}

	/** Adds the action before the first item of higher priority; items without one count as last. */
	public void add(IAction action, int priority) {
		IContributionItem item = new ActionContributionItem(action);
		IContributionItem[] items = getItems();
		int index = items.length;
		for (int i = 0; i < items.length; i++) {
			Integer p = m_priorities.get(items[i]);
			if (p == null || p > priority) {
				index = i;
				break;
			}
		}
		m_priorities.put(item, priority);
		insert(index, item);
	}
}
