/*
 * Toolbar radio action that flips the design model of the current designer tab in and out of
 * designer mode. Until setTab supplies a tab, the action is disabled and shows stop.gif. With a
 * tab it is enabled and its image follows the model's mode. Running it toggles the mode, refreshes
 * the image, updates the layout page and notifies the model's observers.
 */
package com.lansatra.mc.components.ui.design.actions;

import com.lansatra.mc.components.ui.design.DesignModel;
import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.view.layout.LayoutPage;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.jface.action.Action;

/**
 * Action that sets whether the designer is in design mode or run mode
 */
public final class DesignModeAction extends Action {

	private final LayoutPage m_layoutPage;

	private DesignerTab m_tab;

	public DesignModeAction(IServiceLocator serviceLocator, LayoutPage layoutPage) {
		super("Design Mode On/Off", AS_RADIO_BUTTON); //$NON-NLS-1$
		setToolTipText("Switch designer mode on and off"); //$NON-NLS-1$
		// This runs before m_layoutPage is assigned. That works because m_tab is still null here,
		// so only the disabled branch runs and the page is never touched.
		updateImage();
		m_layoutPage = layoutPage;
	}

	@Override
	public void run() {
		// With no tab set, running does nothing.
		if (m_tab != null) {
			m_tab.getDesignModel().setDesignerMode(!m_tab.getDesignModel().isDesignerModeOn());
			updateImage();
			m_layoutPage.update();
			m_tab.getDesignModel().notifyObservers();
		}
	}

	void updateImage() {
		if (m_tab != null) {
			DesignModel model = m_tab.getDesignModel();
			// With a tab but no design model, the enabled state and image are left as they were.
			if (model != null) {
				updateImageDesignModeOn(model);
			}

		} else {
			updateImageDesignModeOff();
		}

	}

	private void updateImageDesignModeOff() {
		setEnabled(false); // Disable button
		setImageDescriptor(UIPlugin.getDefault().getMCImageDescriptor("stop.gif")); //$NON-NLS-1$
	}

	private void updateImageDesignModeOn(DesignModel model) {
		setEnabled(true);
		// play.gif shows while designer mode is on, and stop.gif while it is off.
		if (model.isDesignerModeOn()) {
			setImageDescriptor(UIPlugin.getDefault().getMCImageDescriptor("play.gif")); //$NON-NLS-1$
		} else {
			setImageDescriptor(UIPlugin.getDefault().getMCImageDescriptor("stop.gif")); //$NON-NLS-1$
		}
	}

	public void setTab(DesignerTab tab) {
		m_tab = tab;
		updateImage();
	}

}
