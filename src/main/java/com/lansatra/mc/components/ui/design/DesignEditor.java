/*
 * Builds a tabbed form editor from the tab descriptors of a user-interface contribution that is
 * looked up by the editor's site id. init fills a service locator in a set order: a design model,
 * the workbench window and site, then whatever the subclass registers in initialize, then the
 * contribution copy, then the default services. initialize may return a job. If it does,
 * createPageContainer shows a loading view, runs the job, and builds the tabs on the UI thread
 * once it succeeds, or closes the editor if it fails. Page changes hide the IShowable components
 * of the old page and show those of the new one. dispose commits and persists the contribution,
 * then releases the locator and the job.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.behaviors.IShowable;
import com.lansatra.mc.components.ui.components.UIScope;
import com.lansatra.mc.components.ui.contributions.PathPlacementComparator;
import com.lansatra.mc.components.ui.contributions.SettingsFileToolkit;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.components.ui.services.IServiceLocatorProvider;
import com.lansatra.mc.components.ui.services.ServiceLocator;
import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.components.ui.tab.ImageConverter;
import com.lansatra.mc.components.ui.tab.TabDescriptorRepository;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;
import com.lansatra.mc.components.ui.util.ImageDescriptor;
import com.lansatra.mc.ui.MCPathEditorInput;
import com.lansatra.mc.ui.MCPathFactory;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.formpage.FormPageContribution;
import com.lansatra.mc.ui.formpage.FormPageContributionFactory;
import com.lansatra.mc.ui.formpage.FormPageContributionGroup;
import com.lansatra.mc.ui.formpage.FormPageContributionItem;
import com.lansatra.mc.ui.formpage.internal.FormPageContributionToolkit;
import com.lansatra.mc.ui.formpage.internal.ToolbarFormEditor;
import com.lansatra.mc.ui.misc.DialogToolkit;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.misc.ErrorDialog;
import com.lansatra.mc.ui.misc.IInputChangedListener;
import com.lansatra.mc.ui.misc.IMCInputProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * Abstract editor built out of tabs.
 * <p>
 * Child classes initialize the editor by implementing
 * {@link #initialize(IServiceLocator)}.
 */
public abstract class DesignEditor extends ToolbarFormEditor implements
		IMCInputProvider,  IServiceLocatorProvider {

	/**
	 * Created in init, so it is null before init or after a failed init; dispose checks for that.
	 */
	private IServiceLocator m_serviceLocator;
	/**
	 * Built by initializeTabs; until then it stays null, and getFlattenedContributions and the
	 * selector part depend on it being set.
	 */
	private List<FormPageContributionGroup> m_contributionGroups;
	/**
	 * Holds the listeners registered through addInputChangedListener and removed through
	 * removeInputChangedListener.
	 */
	private final ListenerList m_inputListener = new ListenerList();
	/**
	 * The page that was selected last; the page-change listener uses it to hide that page's
	 * components before showing the new page's.
	 */
	private IAdaptable m_page = null;
	/**
	 * The subclass's loader job; null means no loading is pending. It is cleared on the UI thread
	 * after the job finishes, which makes isLoadDone return true from then on.
	 */
	private Job initializeJob;

	public void doSaveAs() {
	}

	@Override
	public final void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The base editor gets the converted path input, while initializeEditor below still
		// receives the input exactly as the caller passed it.
		super.init(site, getValidEditorInput(input));
		initializeEditor(site, input);
		m_serviceLocator = new ServiceLocator(null);
		m_serviceLocator.registerService(new DesignModel());
		m_serviceLocator.registerService("workbenchWindow", getSite().getWorkbenchWindow()); //$NON-NLS-1$
		m_serviceLocator.registerService("workbenchPartSite", getSite()); //$NON-NLS-1$
		// The subclass runs after the model, window and site are registered, so it can use them.
		// It runs before the contribution is registered, so it cannot look that up yet.
		initializeJob = initialize(m_serviceLocator);
		m_serviceLocator.registerService(getContainerCopy(getEditorSite()));
		// Must follow the previous line, because the default services read the
		// UserInterfaceContribution it registers.
		initializeDefaultServices(m_serviceLocator);
	}

	/**
	 * Registers the contribution's user interface, a root UIScope with no parent, and a new form
	 * toolkit, so pages and components can look them up by type.
	 */
	private void initializeDefaultServices(IServiceLocator serviceLocator) {
		FormToolkit toolkit = createFormToolkit();
		UserInterfaceContribution container = serviceLocator.getService(UserInterfaceContribution.class);
		serviceLocator.registerService(container.getUserInterface());
		serviceLocator.registerService(new UIScope(null));
		serviceLocator.registerService(toolkit);
	}

	protected FormToolkit createFormToolkit() {
		return new FormToolkit(ComponentsPlugin.getDefault().getFormColors(getSite().getShell().getDisplay()));
	}

	/**
	 * Inputs that are not MCPathEditorInput are converted when possible; if the factory returns
	 * null, the original input is kept.
	 */
	private static IEditorInput getValidEditorInput(IEditorInput input) {
		if (!(input instanceof MCPathEditorInput)) {
			MCPathEditorInput pathInput = MCPathFactory.createMCPathEditorInput(input, false);
			if (pathInput != null) {
				return pathInput;
			}
		}
		return input;
	}

	/**
	 * Allows the child classes to override it to do some work prior creating
	 * particular controls.
	 */
	protected void initializeEditor(IEditorSite site, IEditorInput input) throws PartInitException {
		// base implementation does nothing.
	}

	/**
	 * True when initialize returned no job, or once the completion runnable has cleared the field.
	 */
	public boolean isLoadDone() {
		if (initializeJob == null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected Composite createPageContainer(Composite parent) {
		// With no pending job the tabs are built directly by the normal path, with no loading
		// view.
		if (isLoadDone()) {
			// job already done, nothing special required
			return super.createPageContainer(parent);
		}

		// A StackLayout holds both the real tab container and a loading view and shows one at a
		// time. The loading view is on top until the job completes.
		final Composite stackContainer = new Composite(parent, SWT.NONE);
		stackContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final StackLayout stackLayout = new StackLayout();
		stackContainer.setLayout(stackLayout);

		final Composite mainUiParent = new Composite(stackContainer, SWT.NONE);
		// The tab container is still created and returned at once, so the base editor can build
		// into it while it is hidden under the loading view.
		Composite tabContainer = super.createPageContainer(mainUiParent);
		final Composite loadingUi = createLoadingUi(getToolkit(), stackContainer);
		stackLayout.topControl = loadingUi;

		// The listener is added before schedule(), so it cannot miss a job that finishes quickly.
		initializeJob.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				// done() runs on the job's thread, so the result is captured here and the UI work
				// is handed to the display thread.
				final boolean result = event.getResult().isOK();
				DisplayToolkit.safeAsyncExec(new Runnable() {
					public void run() {
						// The editor may have been closed while the job ran, which leaves the
						// container disposed; then nothing is built or closed.
						if (!stackContainer.isDisposed()) {
							if (result) {
								try {
									doInitializeFormPageContributions();
									stackLayout.topControl = mainUiParent;
									stackContainer.layout(true, true);
									// The loading view is disposed only after the real UI is on
									// top and laid out.
									loadingUi.dispose();
									DesignEditor.this.setFocus();
								} catch (Exception e) {
									// A failure while building the tabs is shown in a dialog, and
									// the loading view then stays in place.
									DialogToolkit.showException(getSite().getShell(),
											Messages.DESIGN_EDITOR_FAILED_TO_LOAD_CONTENT, e);
								}
							} else {
								// Any status that is not OK closes the editor with no save prompt;
								// this includes a cancelled job, since a cancel status is not OK.
								getSite().getPage().closeEditor(DesignEditor.this, false);
							}
						}
						// Cleared on every path, including disposal, so isLoadDone reports true
						// and dispose no longer cancels a job that has finished.
						initializeJob = null;
					}
				});
			}
		});
		initializeJob.schedule();

		return tabContainer;
	}

	/**
	 * While the job is still pending this does nothing; the completion runnable performs the same
	 * work later.
	 */
	protected void initializeFormPageContributions() {
		if (isLoadDone()) {
			doInitializeFormPageContributions();
		}
		// else most likely loading job initializing tabs
	}
	
	private void doInitializeFormPageContributions() {
		// Must run first, because it sets m_contributionGroups, which the flattening and the
		// selector part read.
		initializeTabs(m_serviceLocator);
		Iterator<FormPageContributionItem> it = getFlattenedContributions().iterator();
		while (it.hasNext()) {
			FormPageContributionItem item = it.next();
			try {
				// If one item fails to add, the error is logged and the remaining items are still
				// added.
				addFormPageContributionItem(item, getEditorInput());
			} catch (PartInitException e) {
				ComponentsPlugin.getDefault().getLogger().log(Level.SEVERE, "Could not initialize FormPageContribution item.", e); //$NON-NLS-1$
			}
		}

		getSelectorPart().init(m_contributionGroups);
		// Activates whichever contribution the selector part reports as active once it is
		// initialized with the groups.
		show(getSelectorPart().getActive(), true);
	}



	private Object getContainerCopy(IEditorSite site) throws PartInitException {
		UserInterfaceContribution container;
		try {
			// An IOException from the repository becomes a PartInitException, so init fails and
			// the editor does not open.
			container = ComponentsPlugin.getDefault().getUserInterfaceRepository().findContribution(getSite().getId());
		} catch (IOException e) {
			throw new PartInitException("Error loading settings file for editor "+site.getId());
		}
		// The object returned by createWorkingCopy is what init registers and what dispose later
		// commits and persists.
		return PersistenceToolkit.createWorkingCopy(container);
	}

	protected final void initializeTabs(IServiceLocator serviceLocator) {
		UserInterfaceContribution container = serviceLocator.getService(UserInterfaceContribution.class);
		TabDescriptorRepository tr = container.getUserInterface().getTabRepository();
		m_contributionGroups = createContributions(serviceLocator, getSite().getWorkbenchWindow().getShell()
				.getDisplay(), tr.getGroups());

		// When no descriptor produces a group, one default group holding one default tab is added
		// to the descriptor repository itself, and the contributions are rebuilt from it.
		if (m_contributionGroups.isEmpty()) {
			TabGroupDescriptor defaultTabGroupDescriptor = new TabGroupDescriptor();
			tr.getGroups().add(defaultTabGroupDescriptor);
			TabItemDescriptor tabItemDescriptor = new TabItemDescriptor();
			defaultTabGroupDescriptor.getTabs().add(tabItemDescriptor);
			m_contributionGroups = createContributions(serviceLocator, getSite().getWorkbenchWindow().getShell()
					.getDisplay(), tr.getGroups());
		}
		// Only after the groups are final are they bound to this editor and the show/hide listener
		// attached.
		FormPageContributionToolkit.initializeContributionsWithEditor(m_contributionGroups, this);

		addShowHideListener(this);
	}

	/**
	 * Add a page change listener to show and hide tabpages
	 * to the given <code>formEditor</code>.
	 */
	protected void addShowHideListener(FormEditor editor) {
		editor.addPageChangedListener(new IPageChangedListener() {
			public void pageChanged(PageChangedEvent event) {
				// Pages are compared by identity, so selecting the current page again neither
				// hides nor shows anything.
				if (event.getSelectedPage() != m_page) {
					// hide from last page
					if (m_page != null) {
						// A page that adapts to no service locator has nothing hidden; the same
						// applies when showing below.
						IServiceLocator sl = m_page.getAdapter(IServiceLocator.class);
						if (sl != null) {
							UIScope comp = sl.getService(UIScope.class);
							for (IShowable s : comp.getAllComponents(IShowable.class)) {
								s.hide();
							}
						}
					}
					// The new page is stored before its components are shown, so the next change
					// hides the right page.
					m_page = (IAdaptable) event.getSelectedPage();

					// show on new page
					IServiceLocator sl = m_page.getAdapter(IServiceLocator.class);
					if (sl != null) {
						UIScope comp = sl.getService(UIScope.class);
						for (IShowable s : comp.getAllComponents(IShowable.class)) {
							s.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Implemented by client classes to initialize the editor. The client must
	 * return a Job to be run to initialize the tabs. The job is scheduled when
	 * the page container is created.
	 *
	 * @param serviceLocator   the service locator to register any custom services
	 * @return the initializer Job
	 */
	protected abstract Job initialize(IServiceLocator serviceLocator) throws PartInitException;

	public boolean isSaveAsAllowed() {
		return false;
	}

	public int promptToSaveOnClose() {
		return ISaveablePart2.DEFAULT;
	}

	private List<FormPageContributionGroup> createContributions(IServiceLocator serviceLocator, Device device,
			List<TabGroupDescriptor> groups) {
		List<FormPageContribution> contributions = new ArrayList<>();
		// Groups and tabs are sorted in copies, so the descriptor lists keep their own order.
		ArrayList<TabGroupDescriptor> orderedGroups = new ArrayList<>(groups);
		Collections.sort(orderedGroups, new PathPlacementComparator());
		for (TabGroupDescriptor group : orderedGroups) { // all groups from the toplevel
			FormPageContributionGroup fGroup = new FormPageContributionGroup(group.getIdentifier());
			fGroup.setLabel(group.getName());
			fGroup.setPlacementPath(group.getPlacementPath());
			fGroup.setTooltip(group.getDescription());
			fGroup.setIcon(getIcon(device, group, group.getIcon(), false), true);
			fGroup.setLargeIcon(getIcon(device, group, group.getLargeIcon(), true), true);
			fGroup.setVisible(true);
			contributions.add(fGroup);

			ArrayList<TabItemDescriptor> orderedTabs = new ArrayList<>(group.getTabs());
			Collections.sort(orderedTabs, new PathPlacementComparator());
			for (TabItemDescriptor tab : orderedTabs) { // all tabs in the group
				// Only contributions added before this tab can be matched, meaning earlier groups
				// and the current group itself.
				FormPageContributionGroup grp = FormPageContributionToolkit.findWithId(contributions, tab
						.getIdentifier(), FormPageContributionGroup.class);

				// drop any top-level group that has the same id as the tab
				contributions.remove(grp);

				// The delay depends on where the group and tab sit after sorting, so it must be
				// computed from the sorted lists.
				int delayTime = calculateDelayTime(orderedGroups, group, orderedTabs, tab);
				DesignerTab dt = new DesignerTab(this, tab, delayTime);

				FormPageContributionItem item = new FormPageContributionItem(tab.getIdentifier(), dt);
				item.setLabel(tab.getName());
				item.setPlacementPath(tab.getPlacementPath());
				item.setTooltip(tab.getDescription());
				item.setIcon(getIcon(device, tab, tab.getIcon(), false), true);
				item.setVisible(true);
				fGroup.add(item);
			}
		}

		// Adds the further contributions that the factory provides for this editor's site id next
		// to the descriptor-based ones, before everything is sorted and reduced to two levels.
		FormPageContributionFactory factory = new FormPageContributionFactory(serviceLocator, getSite().getId());
		factory.addFormPageContributionsTo(contributions);

		FormPageContributionToolkit.sortRecursively(contributions);
		return FormPageContributionToolkit.transformToTwoLevels(contributions);
	}

	private int calculateDelayTime(ArrayList<TabGroupDescriptor> groups, TabGroupDescriptor currentGroup,
			ArrayList<TabItemDescriptor> tabs, TabItemDescriptor currentTab) {
		// With background loading on, the first tab of the first group gets 0, the first tab of
		// any other group gets 50, and every other tab gets 800. For example, with groups [G1, G2]
		// and G2's tabs [T1, T2], T1 gets 50 and T2 gets 800. With the preference off, every tab
		// gets 0.
		if(backgroundLoadingEnabled()) {
			TabGroupDescriptor firstGroup = getFirstInList(groups);
			TabItemDescriptor firstTab = getFirstInList(tabs);

			// Compared by identity, so the first element must be the same object as the current
			// one.
			if (firstTab == currentTab) {
				return firstGroup == currentGroup ? 0 : 50;
			} else {
				return 800;
			}
		}
		return 0;
	}

	private static boolean backgroundLoadingEnabled() {
	    // The preference store returns false when the key has neither a stored value nor a
	    // default, so background loading is then off.
	    return UIPlugin.getDefault().getPreferenceStore().getBoolean("threaded.rendering"); //$NON-NLS-1$
	}

	private static <T> T getFirstInList(List<T> list) {
	    // Returns null for an empty list. createContributions calls this only for a tab it found,
	    // so the tab list is never empty there.
	    return list.size() > 0 ? list.get(0) : null;
    }



	/**
	 * Uses the descriptor's default icon, large or small as largeDefault selects, whenever the
	 * stored icon data yields no image.
	 */
	private Image getIcon(Device device, BaseDescriptor descriptor, ImageDescriptor iconData, boolean largeDefault) {
		Image image = ImageConverter.createImage(device, iconData);
		if (image == null) {
			if (largeDefault) {
				image = descriptor.createDefaultLargeIcon(device);
			} else {
				image = descriptor.createDefaultIcon(device);
			}
		}
		return image;
	}

	/**
	 * Flattens the contribution groups into their items.
	 */
	private List<FormPageContributionItem> getFlattenedContributions() {
		return FormPageContributionToolkit.flatten(m_contributionGroups, FormPageContributionItem.class,
				Integer.MAX_VALUE, true);
	}

	// --------- implementation of the IMCInputProvider ---------
	public Object getAdapter(Class adapter) {
		// Message-manager requests go to the active nested editor. With no active editor the
		// request falls through the remaining checks and ends as null.
		if(IMessageManager.class.isAssignableFrom(adapter)) {
			IEditorPart part = getActiveEditor();
			if(part != null) {
				return part.getAdapter(adapter);
			}
		}
		if (adapter == IPropertySheetPage.class) {
			return createWorkBenchPropertySheets();
		}
		// Every other adapter type is delegated to the active nested editor, and the result is
		// null when there is none.
		IEditorPart part = getActiveEditor();
		if(part != null) {
			return part.getAdapter(adapter);
		}
		return null;
	}

	public Object getInput() {
		// The input given to IMCInputProvider clients is the service locator itself, so it is null
		// before init.
		return m_serviceLocator;
	}
	
	public IServiceLocator getServiceLocator() {
		return m_serviceLocator;
	}

	public void addInputChangedListener(IInputChangedListener listener) {
		m_inputListener.add(listener);
	}

	public void removeInputChangedListener(IInputChangedListener listener) {
		m_inputListener.remove(listener);
	}

	public void dispose() {
		// The working copy is committed and written to the settings file before the locator is
		// disposed. A save failure shows a dialog but does not stop disposal. After a failed init
		// there is no locator or no working copy, and nothing is saved.
		UserInterfaceContribution contribution = m_serviceLocator == null ? null
				: m_serviceLocator.getService(UserInterfaceContribution.class);
		if (contribution != null) {
			PersistenceToolkit.commit(contribution);
			try {
				SettingsFileToolkit.persistContribution(contribution);
			} catch (IOException e) {
				ErrorDialog.showException(getSite().getShell(), "Error saving user settings", e);
			}
		}
		if(m_serviceLocator != null) {
			m_serviceLocator.dispose();
		}
		// A job still pending at close is cancelled. Its completion runnable then finds the
		// container disposed and only clears the field.
		if(initializeJob != null) {
			initializeJob.cancel();
		}
		super.dispose();
	}

    //--------- helper methods ---------
	private static Composite createLoadingUi(FormToolkit formToolkit, Composite parent) {
		// Builds a centered animated progress indicator with a please-wait label. The returned
		// composite is disposed once the tabs have loaded successfully.
		Composite loadingUi = formToolkit.createComposite(parent, SWT.NONE);
		loadingUi.setLayout(new GridLayout());
		Composite centerComposite = formToolkit.createComposite(loadingUi, SWT.NONE);
		centerComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		centerComposite.setLayout(new GridLayout());
		ProgressIndicator progressIndicator = new ProgressIndicator(centerComposite);
		progressIndicator.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		formToolkit.adapt(progressIndicator);
		progressIndicator.beginAnimatedTask();
		Label label = formToolkit.createLabel(centerComposite, Messages.DESIGN_EDITOR_PLEASE_WAIT);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		return loadingUi;
	}
}
