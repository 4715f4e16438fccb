/* Stand-in for the host program's perspective (the host can't be had): the editor area with a folder on
 * its right where the Design view opens. */
package com.lansatra.mc.host.app;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {
	public static final String ID = "com.lansatra.mc.host.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		layout.createPlaceholderFolder("right", IPageLayout.RIGHT, 0.65f, layout.getEditorArea())
				.addPlaceholder("com.lansatra.mc.components.ui.design.view.DesignView");
	}
}
