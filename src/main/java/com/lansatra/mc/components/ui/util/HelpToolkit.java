package com.lansatra.mc.components.ui.util;

import com.lansatra.mc.components.ui.ComponentsPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Help for tabs and components: the help context of a GUID is "<plug-in id>.<GUID>".
 */
public final class HelpToolkit {
	private HelpToolkit() {
	}

	/**
	 * The help context id for the GUID; null without a GUID.
	 */
	public static String getHelpContextId(String guid) {
		// An empty GUID counts as no GUID.
		if (guid == null || guid.isEmpty()) {
			return null;
		}
		// For example, the GUID "abc" gives PLUGIN_ID + ".abc".
		return ComponentsPlugin.PLUGIN_ID + '.' + guid;
	}

	/**
	 * An action that shows the GUID's help; null without a GUID or a help UI.
	 */
	public static Action getHelpAction(String guid) {
		final String contextId = getHelpContextId(guid);
		if (contextId == null) {
			return null;
		}
		// With no help UI the method gives null, so there is no action that would have nothing to
		// show.
		final IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (!help.hasHelpUI()) {
			return null;
		}
		// The label is not translated, which is why it carries the NON-NLS marker.
		Action action = new Action("Help") { //$NON-NLS-1$
			@Override
			public void run() {
				help.displayHelp(contextId);
			}
		};
		action.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));
		return action;
	}
}
