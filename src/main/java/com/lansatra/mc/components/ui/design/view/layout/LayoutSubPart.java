/*
 * Base class for each section of the layout page. It holds the site, the control it built and the
 * current designer tab. The expected order is: create once, which builds the control through
 * createPart; setTab to attach a tab; then update, which decides between enableControl plus
 * updateControl and disableControl. Helpers derive the selected element, its parent and its
 * topmost ancestor from the tab. dispose drops the tab and disposes the control.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.design.DesignModel;
import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Each of these parts displays part of the layout page.
 * 
 */
abstract class LayoutSubPart {

	private final IWorkbenchSite m_site;
	private Control m_control;
	private DesignerTab m_designerTab;
	
	
	public LayoutSubPart(IWorkbenchSite site) {
		m_site = site;
	}

	/**
	 * Shows content only when the tab has a service locator and a design model that is in designer
	 * mode. For example, with no tab, getServiceLocator returns null and the control is disabled;
	 * with a tab whose designer mode is off, it is also disabled.
	 */
	public final void update() {
		IServiceLocator serviceLocator = getServiceLocator();
		if (serviceLocator != null) {
			// getDesignerTab cannot be null here, because getServiceLocator returns non-null only
			// when a tab is set.
			DesignModel model = getDesignerTab().getDesignModel();
			if (model != null && model.isDesignerModeOn()) {
				enableControl();
				updateControl();
				return;
			}
		}

		disableControl();
	}	
	
	protected abstract void updateControl();
	
	protected abstract void enableControl();
	
	protected abstract void disableControl();

	protected abstract Control createPart(Composite container);
	

	protected final IWorkbenchSite getSite() {
		return m_site;
	}	

	protected final DesignerTab getDesignerTab() {
		return m_designerTab;
	}

	
	protected final IServiceLocator getServiceLocator() {
		if (m_designerTab != null) {
			return m_designerTab.getServiceLocator();	
		}
		return null;
	}
	
	protected final IDesignElement getDesignElement() {
		if (m_designerTab != null) {
		   return m_designerTab.getSelectedElement();
		}
		return null;
	}
	/**
	 * Follows the parents upward. For example, a selected C whose parent is B, whose parent is A
	 * with no parent, gives A. A null selection gives null.
	 */
	protected final IDesignElement getRoot() {
		return getParentIfItExists(getDesignElement());
	}
	private IDesignElement getParentIfItExists(IDesignElement item) {
		if (item != null) {
			if (item.getParentElement() != null) {
				return getParentIfItExists(item.getParentElement());
			}
		}
		return item;
	}
	public final Control getControl() {
		return m_control;
	}
	
	public final void setFocus() {
		Control control = getControl();
		if (control != null) {
			control.setFocus();
		}
	}
	
	/**
	 * Gives the immediate parent only. It is null when nothing is selected or the selection has no
	 * parent.
	 */
	protected final IDesignElement getSelectedParentLayoutItem() {
		if (getDesignElement() != null) {			
			return getDesignElement().getParentElement();
		}
		return null;
	}

	public final Control create(Composite container) {
		m_control = createPart(container);
		return m_control;
	}

	/**
	 * The control is disposed only if create has run. Clearing the tab makes the getters return
	 * null afterwards.
	 */
	public void dispose() {
		m_designerTab = null;
		if (m_control != null) {
			m_control.dispose();
		}
	}

	public final void setTab(DesignerTab tab) {
		m_designerTab = tab;
	}
}
