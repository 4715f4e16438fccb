/* Stand-in for the host program's MCContextMenuManager (the host can't be had): a context menu manager with the
 * standard additions group, where menus registered with a part site receive their contributions. */
package com.lansatra.mc.ui.handlers;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;

public class MCContextMenuManager extends MenuManager {

	public MCContextMenuManager(String id) {
		super(id, id);
		add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}
}
