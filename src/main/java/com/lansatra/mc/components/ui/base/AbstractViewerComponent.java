package com.lansatra.mc.components.ui.base;

import com.lansatra.mc.core.StatusFactory;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.accessibility.SimpleTraverseListener;
import com.lansatra.mc.ui.handlers.FieldViewerContributionFactory;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.misc.MCLayoutFactory;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.site.HandlerActivator;
import com.lansatra.mc.ui.site.MenuFactoryActivator;
import com.lansatra.mc.ui.site.SiteFocusListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.forms.IMessageManager;

/**
 * A viewer page component is meant to facilitate basic viewer UI components.
 * The {@link #createFields()} method needs to be implemented.
 * 
 */
public abstract class AbstractViewerComponent extends AbstractUIComponent {

	private StructuredViewer m_viewer;
	private Field[] m_fields;

	/**
	 * The viewer used for this Viewer Component.
	 * 
	 * @return Viewer
	 */
	final protected StructuredViewer getViewer() {
		return m_viewer;
	}

	final protected void setViewer(StructuredViewer viewer) {
		m_viewer = viewer;
	}

	/**
	 * Defines the menu factories associated with the viewer. If override this
	 * method, make sure the context menu is set up appropriately.
	 */
	final protected void setupFieldMenu() {
		registerFieldFactoryContributions();
	}

	/**
	 * Creates the fields for the viewer.
	 * 
	 * @return The fields used in this viewer
	 */
	abstract public Field[] createFields();

	/**
	 * {@inheritDoc}
	 */
	final public Control createPart(Composite parent) {
		// Fields are stored before the viewer part is built, because setupViewer() reaches
		// getFields() through registerFieldFactoryContributions().
		m_fields = createFields();
		return createViewerPart(parent, m_fields);
	}

	/**
	 * The fields created for this viewer.
	 */
	final protected Field[] getFields() {
		return m_fields;
	}

	/**
	 * Creates the viewer part of the viewer page component. The default
	 * implementation creates a UI in a three by three matrix. Top and bottom is
	 * spanning the width. Left, content of viewer, and right is each taking
	 * one column in the middle.
	 * 
	 * @param parent
	 *            The composite that will host the viewer part
	 * @param fields
	 *            The fields used in this viewer part of this viewer page
	 *            component
	 * 
	 * @return The created viewer part, this is most likely a Composite
	 */
	protected Control createViewerPart(Composite parent, Field[] fields) {

		Composite viewerPart = getFormToolkit().createComposite(parent);
		viewerPart.addTraverseListener(new SimpleTraverseListener());

		// Creation order fixes the grid cell order, since GridLayout places children in the order
		// they were created: top, left, viewer, right, bottom.
		Composite topControl = createTopControl(viewerPart);
		Composite leftControl = createLeftControl(viewerPart);
		// Stored before setupViewer() runs, because every setup step reads getViewer().
		setViewer(createViewer(viewerPart));
		Composite rightControl = createRightControl(viewerPart);
		Composite bottomControl = createBottomControl(viewerPart);

		// Grows by one for each present left control, viewer and right control. For example, with
		// left and viewer present this gives 1 + 1 = 2 columns, and top and bottom then span
		// both.
		int bottomAndTopColspan = 0;

		if (leftControl != null) {
			GridData leftLayout = MCLayoutFactory.createFormPageLayoutData(SWT.DEFAULT, SWT.DEFAULT, false, true);
			leftControl.setLayoutData(leftLayout);
			bottomAndTopColspan++;
		}

		if (rightControl != null) {
			GridData rightLayout = MCLayoutFactory.createFormPageLayoutData(SWT.DEFAULT, SWT.DEFAULT, false, false);
			rightControl.setLayoutData(rightLayout);
			bottomAndTopColspan++;
		}

		if (m_viewer != null) {
			GridData viewLayout = MCLayoutFactory.createFormPageLayoutData();
			m_viewer.getControl().setLayoutData(viewLayout);
			bottomAndTopColspan++;
			// Menus, focus and selection wiring only happen when createViewer() returned a viewer.
			setupViewer();
		}

		if (topControl != null) {
			GridData topGD = MCLayoutFactory.createFormPageLayoutData(SWT.DEFAULT, SWT.DEFAULT, bottomAndTopColspan, 1, true, false);
			topControl.setLayoutData(topGD);
		}

		if (bottomControl != null) {
			GridData bottomGD = MCLayoutFactory.createFormPageLayoutData(SWT.DEFAULT, SWT.DEFAULT, bottomAndTopColspan, 1, true, false);
			bottomControl.setLayoutData(bottomGD);
		}

		// Set last because the column count is only known after every part has been counted.
		viewerPart.setLayout(MCLayoutFactory.createPaintBordersMarginFreeFormPageLayout(bottomAndTopColspan));

		return viewerPart;
	}

	/**
	 * Sets up the viewer. This includes adding focus listener, key handler and
	 * context menu. You may override the method if the default UI does not fit
	 * your needs.
	 */
	protected void setupViewer() {
		// Field commands and the menu factory are registered on the site first, then focus and the
		// selection provider, and only then is the context menu created and registered.
		setupFieldMenu();
		setupFocousListeners();
		setupSelectionProvider();
		setupContextMenu();
		setupSelectionListeners();
	}

	/**
	 * Selection listeners, use this to listen to selection events from your viewer.
	 */
	protected void setupSelectionListeners() {
		
	}

	/**
	 * Sets up a context menu for the viewer.
	 */
	protected void setupContextMenu() {
		MenuManager menuManager = getMenuManager();
		if (menuManager != null) {
			Control control = getViewer().getControl();
			Menu menu = menuManager.createContextMenu(control);
			control.setMenu(menu);
			// The menu is registered with the provider from getSelectionProvider(), so overriding
			// that method changes the selection source for this menu.
			getSite().registerContextMenu(menuManager, getSelectionProvider());
		}
	}

	/**
	 * Gets the selection provider to use for the component. The default
	 * implementation returns the viewer contained within the component.
	 * 
	 * @return the selection provider
	 */
	protected ISelectionProvider getSelectionProvider() {
		return getViewer();
	}

	/**
	 * Sets up listeners for focus events.
	 */
	protected void setupFocousListeners() {
		getViewer().getControl().addFocusListener(new SiteFocusListener(getSite()));
	}

	/**
	 * The bottom control placed below the viewer. Override this method to
	 * insert contents. Default implementation returns <code>null</code>.
	 * 
	 * @param parent
	 *            The parent, this parent is most likely the viewer part
	 * @return The created control
	 * @see #createViewerPart(Composite, Field[])
	 */
	protected Composite createBottomControl(Composite parent) {
		return null;
	}

	/**
	 * The right (east) control placed to the right of viewer. Override this
	 * method to insert contents. Default implementation returns
	 * <code>null</code>.
	 * 
	 * @param parent
	 *            The parent The parent, this parent is most likely the viewer
	 *            part
	 * @return The created control
	 * @see #createViewerPart(Composite, Field[])
	 */
	protected Composite createRightControl(Composite parent) {
		return null;
	}

	/**
	 * The left (west) control placed to the left of viewer. Override this
	 * method to insert contents. Default implementation returns
	 * <code>null</code>.
	 * 
	 * @param parent
	 *            The parent, this parent is most likely the viewer part
	 * @return The created control
	 * @see #createViewerPart(Composite, Field[])
	 */
	protected Composite createLeftControl(Composite parent) {
		return null;
	}

	/**
	 * The top control placed above the viewer. Override this method to insert
	 * contents. Default implementation returns <code>null</code>.
	 * 
	 * @param parent
	 *            The parent, this parent is most likely the viewer part
	 * @return The created control
	 * @see #createViewerPart(Composite, Field[])
	 */
	protected Composite createTopControl(Composite parent) {
		return null;
	}

	/**
	 * Creates the viewer part of the viewer part. This must be overridden to
	 * create a viewer..
	 * 
	 * @param parent
	 *            The parent, this parent is most likely the component part.
	 * @return The created viewer, after an execution of this, {@link #getViewer()} would not return null.
	 */
	abstract protected StructuredViewer createViewer(Composite parent);

	/**
	 * Used to subscribe to a modal observable
	 * 
	 * @param viewer
	 *            to be refreshed when model changes
	 * @param observable
	 *            of a model or observable list or observable array observable
	 */
	final protected void hookModelView(final ContentViewer viewer, final Observable observable) {
		observable.addObserver(new Observer() {
			// The observer's arg is ignored; the observable itself is passed on as the model
			// status object. Notifications arrive on the notifying thread, so the refresh goes
			// through safeViewerRefresh().
			public void update(Observable o, Object arg) {
				safeViewerRefresh(viewer, observable);
			}
		});
	}

	/**
	 * General purpose OK status.
	 * 
	 * @return OK status
	 */
	final protected IStatus createOKStatus() {
		return StatusFactory.createOk("Viewer Component Ok"); //$NON-NLS-1$
	}

	/**
	 * Update the status
	 * 
	 * @param modelStatusObject
	 */
	private void updateStatus(final Object modelStatusObject) {
		// Looked up by string id. Without a message manager the status is ignored, but the viewer
		// is still refreshed.
		IMessageManager messageManager = (IMessageManager) getServiceLocator().getService(MESSAGE_MANAGER_ID);
		if (messageManager != null) {
			IStatus status = getModelStatus(modelStatusObject);
			// Every message is keyed by the component descriptor, so each component shows at most
			// one message and a new one replaces the last. Severities without a branch, such as
			// CANCEL, leave the current message untouched.
			if (status.getSeverity() == IStatus.OK) {
				messageManager.removeMessage(getComponentDescriptor());
			}
			if (status.getSeverity() == IStatus.ERROR) {
				messageManager.addMessage(getComponentDescriptor(), status.getMessage(), null, IMessageProvider.ERROR);
			}
			if (status.getSeverity() == IStatus.INFO) {
				messageManager.addMessage(getComponentDescriptor(), status.getMessage(), null, IMessageProvider.INFORMATION);
			}
			if (status.getSeverity() == IStatus.WARNING) {
				messageManager.addMessage(getComponentDescriptor(), status.getMessage(), null, IMessageProvider.WARNING);
			}
		}
	}

	/**
	 * Override this method, return a status based on the given modelStatusObject.
	 * 
	 * @param modelStatusObject
	 *            containing the status of the model. 
	 * @return The status of the UI component based on the model.
	 * @see #updateStatus(Object)
	 */
	protected IStatus getModelStatus(final Object modelStatusObject) {
		// The default is always OK, so updateStatus() removes any message this component had
		// posted.
		return createOKStatus();
	}

	/**
	 * Calls {@link #refreshViewer(ContentViewer)} async in the SWT thread, see
	 * {@link DisplayToolkit#safeAsyncExec(Control, Runnable)}. Returns
	 * immediately.
	 * 
	 * @param viewer
	 *            to be refreshed
	 * @param modelStatusObject
	 *            used to update the status before the refresh.
	 */
	final protected void safeViewerRefresh(final ContentViewer viewer, final Object modelStatusObject) {
		// Status update and refresh run together on the UI thread of the viewer's control, status
		// first.
		DisplayToolkit.safeAsyncExec(viewer.getControl(), new Runnable() {
			public void run() {
				updateStatus(modelStatusObject);
				refreshViewer(viewer);
			}
		});
	}

	/**
	 * Refreshes the viewer.
	 */
	protected void refreshUI() {
		refreshViewer(getViewer());
	}

	/**
	 * May be called if overriding {@link #refresh()}, OBS can only be called
	 * directly from SWT thread, make sure to wrap it in a
	 * {@link DisplayToolkit#safeAsyncExec(Control, Runnable)} if unsure.
	 * 
	 * @param viewer
	 *            to be refreshed
	 */
	protected void refreshViewer(ContentViewer viewer) {
		// Touches SWT widgets, so it must run on the display thread.
		viewer.refresh();
	}

	/**
	 * Register the activator for the menu contributions for the field viewer contexts
	 */
	protected void registerFieldFactoryContributions() {
		FieldViewerContributionFactory fvcf = new FieldViewerContributionFactory(getFields(), getWorkbenhPartSite(), getIdentifier());
		Collection<Command> commands = fvcf.createCommands();
		Collection<IHandler> handlers = fvcf.createHandlers();
		// Commands and handlers are paired by iteration order. On a size mismatch nothing is
		// registered, not even the menu factory; only a log entry is written.
		if (commands.size() == handlers.size()) {
			registerActivators(fvcf, commands, handlers);
		} else {
			UIPlugin.getDefault()
					.getLogger()
					.severe("The number of handlers dosen't match the number of commands. The context menu will not be complete for" + getIdentifier()); //$NON-NLS-1$
		}
	}

	/**
	 * Register the handlers and the menu factories through activators.
	 * 
	 * @param fvcf
	 *            The factory that creates the activators
	 * @param commands
	 *            The commands to activate
	 * @param handlers
	 *            The handlers to activate
	 */
	private void registerActivators(FieldViewerContributionFactory fvcf, Collection<Command> commands, Collection<IHandler> handlers) {
		Iterator<Command> itC = commands.iterator();
		Iterator<IHandler> itH = handlers.iterator();
		// Both iterators advance together, so skipping a pair with a null entry keeps the
		// remaining pairs aligned.
		while (itH.hasNext() && itC.hasNext()) {
			Command command = itC.next();
			IHandler handler = itH.next();
			if (command != null && handler != null) {
				getSite().registerActivator(new HandlerActivator(command.getId(), handler));
			}
		}
		// Registered whenever the sizes matched, even if some pairs were skipped.
		getSite().registerActivator(new MenuFactoryActivator(fvcf));
	}

	/**
	 * Default selection provider for viewer. Override if another selection
	 * provider is needed.
	 */
	protected void setupSelectionProvider() {
		// Uses the viewer directly, not getSelectionProvider(), so overriding that method does not
		// change the site's selection provider.
		getSite().setSelectionProvider(this.getViewer());
	}
}
