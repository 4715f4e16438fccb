/*
 * Builds the content of one editor tab, either right away or after a display timer, in its own
 * child service locator taken from the editor's locator. Whether the tab shows the layout designer
 * or the built UI depends on the tab's DesignModel. Every notification from that model disposes
 * the current container and locator and builds them again, then shows the new components. Each new
 * locator gets the form's message manager, and getAdapter answers from whichever locator is
 * current.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.common.persistence.History;
import com.lansatra.mc.components.ui.base.AbstractUIComponent;
import com.lansatra.mc.components.ui.behaviors.IShowable;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.design.designelement.GUIDesigner;
import com.lansatra.mc.components.ui.design.designelement.IDesignElement;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.services.IServiceLocatorProvider;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;
import com.lansatra.mc.components.ui.util.HelpToolkit;
import com.lansatra.mc.ui.formpage.internal.MCFormEditor;
import com.lansatra.mc.ui.formpage.internal.MCFormPage;
import com.lansatra.mc.ui.layout.SimpleLayout;
import com.lansatra.mc.ui.misc.DisplayToolkit;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Main tab for GUI editor and base tab for tabEditor.
 */
public final class DesignerTab extends MCFormPage {

	/**
	 * One model per tab; the observer added in createTabContents rebuilds the whole content
	 * whenever this model notifies.
	 */
	private final DesignModel m_designModel = new DesignModel();

	/**
	 * Zero or less builds content synchronously in createFormContent; a positive value defers it
	 * through a display timer.
	 */
	private final int m_delayTime;
	private final TabItemDescriptor m_tab;
	private final GUIDesigner m_designer;
	private final IServiceLocator m_parentServiceLocator;
	/**
	 * Replaced on every rebuild; null until content is first built and briefly after destroy, so
	 * getServiceLocator can return null.
	 */
	private IServiceLocator m_serviceLocator;
	private Composite m_container;
	private GUIFactory m_componentFactory;

	/**
	 * Constructor.
	 * 
	 * @param editor
	 *            the containint editor.
	 * @param tab
	 *            the tab describer.
	 */
	public DesignerTab(FormEditor editor, TabItemDescriptor tab, int delayTime) {
		super(editor, tab.getIdentifier(), tab.getName());
		m_delayTime = delayTime;
		m_tab = tab;
		// Precondition: the editor must implement IServiceLocatorProvider, otherwise this cast
		// throws ClassCastException.
		m_parentServiceLocator = ((IServiceLocatorProvider) getEditor()).getServiceLocator();
		// Created once and reused; each design-mode build calls rebuild on this same instance, so
		// its history and selection persist across rebuilds.
		m_designer = new GUIDesigner(m_tab.getLayoutItem());
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);
	}

	/**
	 * Get the service locator for this tab. The locator will be created when the tab has been
	 * created.
	 * 
	 * @return The servicelocator for the tab.
	 */
	public IServiceLocator getServiceLocator() {
		return m_serviceLocator;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Guarded by a null check in the helper because a delayed build may never have run,
		// leaving no locator.
		unregisterMessageManager();
	}

	private void unregisterMessageManager() {
		if (m_serviceLocator != null) {
			m_serviceLocator.unregisterService(AbstractUIComponent.MESSAGE_MANAGER_ID);
		}

	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		if (m_delayTime <= 0) {
			createTabContents(managedForm);
		} else {
			scheduleCreateTabContents(managedForm, m_delayTime);
		}
	}

	protected String getHelpContextID() {
		return HelpToolkit.getHelpContextId(m_tab.getGUID());
	}

	private void registerMessageManager(IManagedForm managedForm) {
		m_serviceLocator.registerService(AbstractUIComponent.MESSAGE_MANAGER_ID, managedForm.getMessageManager());
	}

	protected void scheduleCreateTabContents(final IManagedForm managedForm, int delay) {
		DisplayToolkit.safeTimerExec(managedForm.getForm().getBody().getDisplay(), delay,
				new Runnable() {
					@Override
					public void run() {
						// The form may be disposed before the timer fires; building into a
						// disposed body would fail, so the run does nothing then.
						if (!managedForm.getForm().getBody().isDisposed()) {
							createTabContents(managedForm);
							// Only the delayed path shows components here, and only if this page
							// is the editor's selected page; createContainer(false) shows nothing
							// itself.
							showTab();
						}
					}

				}

		);
	}

	private void createTabContents(IManagedForm managedForm) {
		addHelpAction(managedForm);
		managedForm.getToolkit().decorateFormHeading(managedForm.getForm().getForm());
		managedForm.getForm().getBody().setLayout(GridLayoutFactory.fillDefaults().create());
		// False on the first build; the design model observer passes true so rebuilt components
		// are shown at once.
		m_container = createContainer(false);

		addDesignModeListener();

		// Must follow createContainer, which creates m_serviceLocator; called earlier it would
		// throw a NullPointerException.
		registerMessageManager(managedForm);
	}

	private void showTab() {
		if (((MCFormEditor) getEditor()).getPageCount() != 0) {
			Object tab = getEditor().getSelectedPage();
			// Components are shown only when the editor's selected page is this very tab.
			if (tab == this && tab instanceof DesignerTab) {
				showComponents((DesignerTab) tab);
			}
		}
	}

	private void showComponents(DesignerTab tab) {
		IServiceLocator sl = tab.getServiceLocator();
		UIScope comp = sl.getService(UIScope.class);
		for (IShowable s : comp.getAllComponents(IShowable.class)) {
			s.show();
		}

	}

	private void addDesignModeListener() {
		getDesignModel().addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Every design model notification throws away the whole tab content and its child
				// service locator, then rebuilds it in the current mode, shows the new
				// components and registers the message manager in the new locator.
				destroy();
				// destroy runs first so the old locator and its scope are released before
				// createContainer makes new ones.
				m_container = createContainer(true);
				registerMessageManager(getManagedForm());
			}
		});
	}

	private Composite createContainer(boolean show) {
		// A fresh child locator per container, so the previous one has to be released first, as
		// destroy does in the observer.
		m_serviceLocator = m_parentServiceLocator.createChildService();
		m_serviceLocator.registerService("workbenchPartSite", getSite());

		// The factory is bound to the new locator, so the components it builds belong to this
		// build's scope.
		m_componentFactory = GUIFactory.createChildFactory(getServiceLocator());

		Composite container = getToolkit().createComposite(getManagedForm().getForm().getBody());
		container.setLayout(new SimpleLayout());
		GridData gdata = new GridData(SWT.FILL, SWT.FILL, true, true);
		container.setLayoutData(gdata);
		// The mode is read at build time only; switching it takes effect through the model
		// notification that triggers a rebuild.
		if (getDesignModel().isDesignerModeOn()) {
			createDesign(container);
		} else {
			createUI(container);
		}

		if (show) {
			show(m_serviceLocator);
		}
		Composite formBody = getManagedForm().getForm().getBody();
		// Relayouts the body and all descendants so the newly added container gets its size.
		formBody.layout(true, true);

		return container;
	}

	private void show(IServiceLocator sl) {
		if (sl != null) {
			UIScope comp = sl.getService(UIScope.class);
			for (IShowable s : comp.getAllComponents(IShowable.class)) {
				s.show();
			}
		}

	}

	/**
	 * Get the DesignModel for this tab.
	 * 
	 * @return the full DesignModel.
	 */
	public DesignModel getDesignModel() {
		return m_designModel;
	}

	private void createUI(Composite container) {
		// The root control gets SimpleLayout data derived from the same layout item it was built
		// from.
		Control c = m_componentFactory.buildUI(container, m_tab.getLayoutItem());
		c.setLayoutData(LayoutToolkit.createSimpleLayoutData(m_tab.getLayoutItem()));
	}

	private void createDesign(Composite container) {
		m_designer.rebuild(container, m_serviceLocator, getSite().getSelectionProvider());
	}

	private void destroy() {
		// Widgets are disposed first, then the scope is detached from its parent, then the locator
		// is disposed, so the parent scope keeps no reference to the old components.
		if ((m_container != null) && !m_container.isDisposed()) {
			m_container.dispose();
		}
		m_container = null;
		if (m_serviceLocator != null) {
			UIScope ui = m_serviceLocator.getService(UIScope.class);
			// Assumes every locator here holds a UIScope service; a missing one would make ui
			// null.
			if (ui.getParentScope() != null) {
				ui.getParentScope().removeChildScope(ui);
			}
			m_serviceLocator.dispose();
			m_serviceLocator = null;
		}
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class adapter) {
		// Before the first build or between destroy and rebuild, every request falls through to
		// the superclass.
		if (m_serviceLocator != null) {
			if (UIScope.class.equals(adapter)) {
				return m_serviceLocator.getService(UIScope.class);
			} else if (IServiceLocator.class.equals(adapter)) {
				return m_serviceLocator;
			} else {
				// Any other adapter type is asked of the tab's components.
				Object object = findFirstAdaptableComponent(adapter);
				if (object != null) {
					return object;
				}
			}
		}
		return super.getAdapter(adapter);
	}

	private Object findFirstAdaptableComponent(Class<?> adapter) {
		UIScope comps = m_serviceLocator.getService(UIScope.class);
		if (comps != null) {
			// The first component returning a non-null adapter wins, so the result depends on the
			// order UIScope returns components in.
			for (IAdaptable adaptable : comps.getComponentsInAncestorScopes(IAdaptable.class)) {
				Object object = adaptable.getAdapter(adapter);
				if (object != null) {
					return object;
				}
			}
		}
		return null;
	}

	/**
	 * Get the TabDescriptor for this tab.
	 * 
	 * @return The descriptor built by factory.
	 */
	public TabItemDescriptor getTabDescriptor() {
		return m_tab;
	}

	/**
	 * Provide access to the root of the DesignElement hierarchy for this tab.
	 * 
	 * @return the root of element.
	 */
	public IDesignElement getDesignElement() {
		// Delegates to the designer, which exists from construction, so this works even before
		// content is built.
		return m_designer.getRootElement();
	}

	/**
	 * Get the history for this tab. The history is a list of changes and allows for undo /redo of
	 * the operation.
	 * 
	 * @return the history.
	 */
	public History<Operation> getHistory() {
		return m_designer.getHistory();
	}

	/**
	 * Get the currently selected DesignElement.
	 * @return the selected IDesignElement
	 */
	public IDesignElement getSelectedElement() {
		return m_designer.getSelectedObject();
	}
	
}
