package com.lansatra.mc.components.ui.base;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.components.ui.behaviors.IComponentDecoration;
import com.lansatra.mc.components.ui.behaviors.IComponentDescribable;
import com.lansatra.mc.components.ui.behaviors.ICreatePart;
import com.lansatra.mc.components.ui.behaviors.IShowable;
import com.lansatra.mc.components.ui.behaviors.IToolbar;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.util.HelpToolkit;
import com.lansatra.mc.ui.handlers.MCContextMenuManager;
import com.lansatra.mc.ui.misc.MCToolBarManager;
import com.lansatra.mc.ui.site.SectionSite;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class AbstractUIComponent implements IComponent,
		ICreatePart, IComponentDescribable, IShowable, IComponentDecoration, IToolbar {

	/**
	 * The identifier for the service in the shared service registry.
	 */
	public static final String MESSAGE_MANAGER_ID = "messageManager"; //$NON-NLS-1$

	private SectionSite m_site;
	private IWorkbenchPartSite m_workbenchPartSite;
	private ComponentDescriptor m_componentDescriptor;
	/**
	 * Starts dirty so the first show() always calls refresh() after initializeUI().
	 */
	private boolean m_isDirty = true;
	private boolean m_initialized = false;
	private boolean m_visible;
	private Action m_helpAction;

	/**
	 * {@inheritDoc}
	 */
	public boolean initialize(IServiceLocator serviceLocator) {
		// Expects a "workbenchPartSite" service of type IWorkbenchPartSite. getIdentifier() below
		// reads the descriptor, so initialize(ComponentDescriptor) must have run first.
		this.m_workbenchPartSite = (IWorkbenchPartSite) serviceLocator.getService("workbenchPartSite"); //$NON-NLS-1$
		this.m_site = new SectionSite(getIdentifier(), m_workbenchPartSite, serviceLocator);
		serviceLocator.registerDisposable(this);
		return true;
	}

	/**
	 * The manager responsible for this ui element's context menu.
	 * 
	 * @return Viewer context menu
	 */
	final protected MenuManager getMenuManager() {
		// Creates the context menu manager on first use and reuses the one registered on the site
		// afterwards.
		if (!getSite().hasService(MenuManager.class)) {
			getSite().registerService(MenuManager.class, new MCContextMenuManager(getIdentifier()));
		}
		return getSite().getService(MenuManager.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void initialize(ComponentDescriptor componentDescriptor) {
		this.m_componentDescriptor = componentDescriptor;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean dispose(IServiceLocator serviceLocator) {
		return true;
	}

	/**
	 * Called when the component becomes visible. Initializes the UI the first
	 * time and refreshes it if it is dirty.
	 */
	final public void show() {
		m_visible = true;
		if (!m_initialized) {
			// Set before initializeUI() so it runs at most once per instance, even if it calls
			// show() again.
			m_initialized = true;
			initializeUI();
		}
		if (isDirty()) {
			// Cleared before refresh(), so a markDirty() made during the refresh leaves the
			// component dirty for the next show().
			m_isDirty = false;
			refresh();
		}
	}

	/**
	 * Initialize any UI components when the component is first shown. The
	 * method will not be called again for this instance.
	 */
	protected void initializeUI() {
	}

	/**
	 * Method for determining if the UI component needs updating
	 * 
	 * @return true if dirty, false if not.
	 */
	private boolean isDirty() {
		return m_isDirty;
	}

	/**
	 * Marks the UI component in need of UI update.
	 */
	protected void markDirty() {
		m_isDirty = true;
		// While visible, this refreshes at once but leaves the flag set, so the next show()
		// refreshes again. While hidden, only the flag is set and the refresh waits for show().
		if (m_visible) {
			refresh();
		}
	}

	/**
	 * Called when the UI needs to be refreshed.
	 */
	protected void refresh() {
	}

	/**
	 * Lazily looks up the help action for this component.
	 */
	private Action getHelpAction() {
		// A null lookup result is not cached, so the lookup is repeated on every call until it
		// yields an action.
		if (m_helpAction == null) {
			m_helpAction = HelpToolkit.getHelpAction(getComponentDescriptor().getGUID());
		}
		return m_helpAction;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean supportsToolbar() {
		if (getHelpAction() != null) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void initializeToolbar(MCToolBarManager toolbarManager) {
		if (getHelpAction() != null) {
			toolbarManager.add(getHelpAction(), 40);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void hide() {
		m_visible = false;
	}

	/**
	 * Returns a human readable component, printing both the id and the human
	 * readable identifier.
	 * 
	 * @return Returns component human readable.
	 */
	protected String getHumanReadable() {
		// Produces, for example, "myId\t (My Name)".
		return getComponentDescriptor().getIdentifier() + "\t (" + getComponentDescriptor().getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ 
	}

	/**
	 * The descriptor of this component.
	 * 
	 * @return
	 */
	final protected ComponentDescriptor getComponentDescriptor() {
		return m_componentDescriptor;
	}

	/**
	 * The local workbench part site.
	 * 
	 * @return
	 */
	final protected IWorkbenchPartSite getWorkbenhPartSite() {
		return this.m_workbenchPartSite;
	}

	/**
	 * The section site of this component.
	 * 
	 * @return Site
	 */
	final protected SectionSite getSite() {
		return m_site;
	}
	
	/**
	 * Retrieves the shared service locator.
	 * 
	 * @return shared service locator
	 */
	final protected IServiceLocator getServiceLocator() {
		// Assumes the site's service registry also implements IServiceLocator; otherwise this
		// throws ClassCastException.
		return (IServiceLocator) m_site.getServiceRegistry();
	}

	/**
	 * The id of this component.
	 */
	final protected String getIdentifier() {
		// Throws NullPointerException if called before initialize(ComponentDescriptor).
		return m_componentDescriptor.getIdentifier();
	}

	/**
	 * The form toolkit used to create the UI
	 * 
	 * @return The form toolkit
	 */
	final protected FormToolkit getFormToolkit() {
		return getServiceLocator().getService(FormToolkit.class);
	}

	/**
	 * The components registered for this UI element.
	 * 
	 * @return The components.
	 */
	final protected UIScope getComponents() {
		return getServiceLocator().getService(UIScope.class);
	}

	/**
	 * @see com.lansatra.mc.components.ui.components.ComponentDescriptor#getComponentSettings()
	 * @return The settings
	 */
	final protected Setting getComponentSettings() {
		return m_componentDescriptor.getComponentSettings();
	}

	/**
	 * @see com.lansatra.mc.components.ui.components.ComponentDescriptor#getName()
	 * @return The name
	 */
	public String getTitle() {
		return getComponentDescriptor().getName();
	}

	/**
	 * @see com.lansatra.mc.components.ui.components.ComponentDescriptor#getDescription()
	 * @return The description
	 */
	public String getDescription() {
		return getComponentDescriptor().getDescription();
	}

}
