/*
 * Builds an editor panel where a table of objects sits beside an editor for the selected object,
 * with everything it shows supplied by an IMasterDetailFactory. The constructor pulls the lists
 * from the factory and lays out widgets; create decides between a tab folder and a single group.
 * Selecting a row points the detail InputPanel at that object's Setting and refreshes the add,
 * remove, up and down buttons. Add, remove and move work in place on the list the factory
 * returned, then refresh or reset the viewer. Panel statuses are gathered in one StatusProvider
 * that outside listeners subscribe to.
 */
package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.behaviors.IStatusProvider;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.util.StatusProvider;
import com.lansatra.mc.ui.misc.DisplayToolkit;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * A formatted view/edit attributes which will manipulate a list of objects in
 * the table part of the panel. The detail input of the panel will use the
 * selected item.
 * <p>
 * The inputs, the listed objects and the creation of new entries are provided
 * by an {@link IMasterDetailFactory}.
 * </p>
 */
public final class MasterDetailInput extends Composite implements IStatusProvider {
	private final IMasterDetailFactory m_masterDetailFactory;
	private final StatusProvider m_statusProvider = new StatusProvider();
	/**
	 * The list the factory returned, kept as is; add, remove and the move buttons change it in
	 * place, and the viewer shows it as its input.
	 */
	private List<Object> m_detailList;
	private List<IInput> m_mainList;
	private List<IInput> m_specific;
	private InputPanel m_detailPanel;
	private StructuredViewer m_tableViewer;
	private Button m_addButton;
	private Button m_removeButton;
	private Button m_upButton;
	private Button m_downButton;
	private IInput m_baseInput;
	/**
	 * Used by the main tab and by the base input panel; m_specificSetting may be null, and then no
	 * specific tab is built.
	 */
	private Setting m_setting;
	private Setting m_specificSetting;

	/**
	 * Just a variant of
	 * {@link #MasterDetailInput(Composite, Setting, Setting, IMasterDetailFactory)}
	 * without the specific setting
	 */
	public MasterDetailInput(Composite parent, Setting setting, IMasterDetailFactory mdf) {
		this(parent, setting, null, mdf);
	}

	public MasterDetailInput(
			Composite parent,
			Setting setting,
			Setting specific,
			IMasterDetailFactory mdf) {
		super(parent, SWT.NONE);
		m_setting = setting;
		m_specificSetting = specific;
		m_masterDetailFactory = mdf;
		// The lists must be fetched before create, because hasTwoFolders reads them; create sets
		// m_tableViewer and the buttons, so setInput and updateButtons only work after it.
		m_detailList = mdf.createDetailList();
		m_mainList = mdf.createMainInputs();
		m_specific = mdf.createSpecific();
		create(this, setting);
		m_tableViewer.setInput(getDetailList());
		updateButtons();
	}

	private List<Object> getDetailList() {
		return m_detailList;
	}

	/**
	 * True when either the main list or the specific list has entries, so a factory returning two
	 * empty lists gets just the table in a plain group.
	 */
	private boolean hasTwoFolders() {
		if (m_mainList.isEmpty() && m_specific.isEmpty()) {
			return false;
		}
		return true;
	}

	private void create(Composite parent, Setting setting) {
		// Tabs: a general tab, the table tab, and a third tab only when the specific list is
		// non-empty and a specific Setting was given. The three-argument constructor with a null
		// setting therefore yields two tabs.
		if (hasTwoFolders()) {
			// use a tab folder for the view
			TabFolder folder = new TabFolder(parent, SWT.NONE);
			GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, true);
			folder.setLayoutData(gd1);
			{
				TabItem ti1 = new TabItem(folder, SWT.NONE);
				ti1.setControl(createMainInputPanel(folder, setting).getControl());
				ti1.setText(Messages.MASTER_DEATIL_INPUT_GENERAL_TITLE);
			}
			{
				TabItem ti2 = new TabItem(folder, SWT.NONE);
				ti2.setControl(createTable(folder));
				ti2.setText(m_masterDetailFactory.createMasterTableTitle());
			}
			if (m_specific != null && !m_specific.isEmpty() && m_specificSetting != null) {
				TabItem ti3 = new TabItem(folder, SWT.NONE);
				ti3.setControl(createSpecific(folder, m_specificSetting));
				ti3.setText(m_masterDetailFactory.createSpecificTitle());
			}
		} else {
			GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, true);
			Group group = new Group(parent, SWT.NONE);
			group.setText(m_masterDetailFactory.createMasterTableTitle());
			group.setLayoutData(gd2);
			{
				// ok, just the master/table
				group.setLayout(new GridLayout());
				GridData gd3 = new GridData(SWT.FILL, SWT.FILL, true, true);
				Composite tablePanel = createTable(group);
				tablePanel.setLayoutData(gd3);
			}
		}
		setLayout(new GridLayout());
	}

	private Control createSpecific(TabFolder folder, Setting setting) {
		InputPanel inputPanel = new InputPanel(folder, setting, m_specific);
		m_statusProvider.addStatusProvider(inputPanel);
		return inputPanel.getControl();
	}

	/**
	 * Two-column grid: the optional base panel spans both columns, the viewer takes column one
	 * with a 70 pixel height hint, the buttons take column two, and the detail panel spans both
	 * and takes the spare vertical room.
	 */
	private Composite createTable(Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(GridLayoutFactory.swtDefaults().numColumns(2).create());
		// create the optional base input
		InputPanel panel = createBaseInputPanel(container);
		if (panel != null) {
			GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd2.horizontalSpan = 2;
			panel.getControl().setLayoutData(gd2);
		}
		// put the viewer inside with some size hints
		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd1.heightHint = 70;
		Control viewerControl = createViewer(container);
		viewerControl.setLayoutData(gd1);
		// the button area
		GridData gd2 = new GridData(SWT.FILL, SWT.FILL, false, false);
		Composite buttonPanel = createButtonPanel(container);
		buttonPanel.setLayoutData(gd2);
		// details
		{
			GridData gd3 = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd3.horizontalSpan = 2;
			m_detailPanel = createDetails(container);
			m_detailPanel.getControl().setLayoutData(gd3);
		}
		return container;
	}

	private InputPanel createBaseInputPanel(Composite parent) {
		// A null base input means no base panel; otherwise it edits m_setting and is added to the
		// combined status.
		m_baseInput = m_masterDetailFactory.createDetailBaseInput(parent.getShell());
		if (m_baseInput != null) {
			InputPanel ip = new InputPanel(parent, m_setting, Arrays.asList(m_baseInput));
			// simply refresh the table when the base input changes
			m_baseInput.addStatusListener(new IStatusListener() {
				public void onChange(IStatus status) {
					m_tableViewer.refresh();
				}
			});
			m_statusProvider.addStatusProvider(m_baseInput);
			return ip;
		}
		return null;
	}

	private InputPanel createDetails(Composite parent) {
		// Starts with a null setting; the viewer's selection listener and add swap in the Setting
		// of the chosen object.
		InputPanel inputPanel = new InputPanel(parent, null, m_masterDetailFactory
				.createDetailInput());
		inputPanel.addStatusListener(new IStatusListener() {
			public void onChange(IStatus status) {
				// if the input changes we should get a new name for the entry
				if (status.getSeverity() == IStatus.INFO) {
					m_tableViewer.refresh();
				}
				// and in all cases pass the status on
				m_statusProvider.fireChange(status);
			}
		});
		return inputPanel;
	}

	private Composite createButtonPanel(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(GridLayoutFactory.fillDefaults().create());
		{
			GridData gd1 = new GridData(SWT.FILL, SWT.FILL, false, false);
			m_addButton = createAddButton(container);
			m_addButton.setLayoutData(gd1);
		}
		{
			GridData gd2 = new GridData(SWT.FILL, SWT.FILL, false, false);
			m_removeButton = createRemoveButton(container);
			m_removeButton.setLayoutData(gd2);
		}
		{
			GridData gd3 = new GridData(SWT.FILL, SWT.FILL, false, false);
			m_upButton = createMoveButton(container, Messages.MASTER_DETAIL_INPUT_MOVE_UP_BUTTON_TEXT, -1);
			m_upButton.setLayoutData(gd3);
		}
		{
			GridData gd4 = new GridData(SWT.FILL, SWT.FILL, false, false);
			m_downButton = createMoveButton(container,
					Messages.MASTER_DETAIL_INPUT_MOVE_DOWN_BUTTON_TEXT, 1);
			m_downButton.setLayoutData(gd4);
		}
		return container;
	}

	/**
	 * The delta is -1 for up and +1 for down, and the selected object swaps places with its
	 * neighbour. The buttons are enabled only when that neighbour exists: with three rows and
	 * index 2 selected, down is off since 2 < 2 fails, while up swaps indices 2 and 1.
	 */
	private Button createMoveButton(Composite parent, String text, final int delta) {
		Button button = new Button(parent, SWT.NONE);
		button.setText(text);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = getDetailList().indexOf(getSelected());
				Collections.swap(getDetailList(), index, index + delta);
				m_tableViewer.refresh();
				updateButtons();
			}
		});
		return button;
	}

	/**
	 * All three buttons take their state from a single index, which is -1 when nothing is
	 * selected.
	 */
	private void updateButtons() {
		int selectedIndex = getSelectedIndex();
		updateUpButton(selectedIndex);
		updateDownButton(selectedIndex);
		updateRemoveButton(selectedIndex);
	}

	private int getSelectedIndex() {
		Object selected = getSelected();
		if (selected != null) {
			// indexOf matches with equals, so if two entries are equal the first one's index is
			// used.
			return getDetailList().indexOf(selected);
		}
		return -1;
	}

	private void updateRemoveButton(int index) {
		m_removeButton.setEnabled(index != -1);
	}

	private void updateDownButton(int index) {
		m_downButton.setEnabled(index != -1 && index < getDetailList().size() - 1);
	}

	private void updateUpButton(int index) {
		// Index 0 and -1 both disable up, since there is nothing above the first row.
		m_upButton.setEnabled(index > 0);
	}

	private Button createRemoveButton(Composite parent) {
		Button button = new Button(parent, SWT.NONE);
		button.setText(Messages.MASTER_DETAIL_INPUT_REMOVE_BUTTON_TEXT);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeSelected();
			}
		});
		return button;
	}

	private Button createAddButton(final Composite parent) {
		Button button = new Button(parent, SWT.NONE);
		button.setText(Messages.MASTER_DETAIL_INPUT_ADD_BUTTON_TEXT);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				add(parent.getShell());
			}
		});
		return button;
	}

	/**
	 * A null or empty result from the factory leaves everything as it was. Otherwise all new
	 * objects are appended, the viewer is reset, and the detail panel is pointed at the first new
	 * object.
	 */
	private void add(Shell shell) {
		final List<Object> list = m_masterDetailFactory.createNew(shell);
		if (list != null && !list.isEmpty()) {
			getDetailList().addAll(list);
			m_tableViewer.setInput(getDetailList());
			m_detailPanel.setSetting(PersistenceToolkit.getSetting(list.get(0)));
			updateButtons();
			// The selection of the first new object is deferred through safeAsyncExec; when it
			// runs, the viewer's selection listener sets the detail setting again and updates the
			// buttons.
			DisplayToolkit.safeAsyncExec(shell, new Runnable() {
				public void run() {
					m_tableViewer.setSelection(new StructuredSelection(list.get(0)));
				}
			});
		}
	}

	private Object getSelected() {
		// With several rows selected, only the first selected element is used.
		IStructuredSelection ss = (IStructuredSelection) m_tableViewer.getSelection();
		if (!ss.isEmpty()) {
			return ss.getFirstElement();
		}
		return null;
	}

	private InputPanel createMainInputPanel(Composite parent, Setting setting) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());

		// The InputPanel is built on the given parent, the tab folder, and its control becomes the
		// general tab; its status joins the combined status.
		InputPanel ip = new InputPanel(parent, setting, m_mainList);
		ip.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		m_statusProvider.addStatusProvider(ip);
		return ip;
	}

	private Control createViewer(Composite parent) {
		// The factory supplies the viewer; every selection change maps the selected object to its
		// Setting through PersistenceToolkit, or clears the detail panel when nothing is selected.
		m_tableViewer = m_masterDetailFactory.createTableViewer(parent);
		m_tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Object object = getSelected();
				if (object != null) {
					Setting setting = PersistenceToolkit.getSetting(object);
					m_detailPanel.setSetting(setting);
				} else {
					m_detailPanel.setSetting(null);
				}
				updateButtons();
			}
		});
		return m_tableViewer.getControl();
	}

	/**
	 * Listeners see the combined status of the main, specific and base panels plus the detail
	 * statuses passed on through fireChange.
	 */
	public void addStatusListener(IStatusListener listener) {
		m_statusProvider.addStatusListener(listener);
	}

	public IStatus getStatus() {
		return m_statusProvider.getStatus();
	}

	public void removeStatusListener(IStatusListener listener) {
		m_statusProvider.removeStatusListener(listener);
	}

	/**
	 * Removes the first entry equal to the selection and resets the viewer input; with no
	 * selection, only the detail panel is cleared.
	 */
	private void removeSelected() {
		Object selected = getSelected();
		if (selected != null) {
			getDetailList().remove(selected);
			m_tableViewer.setInput(getDetailList());
		} else {
			m_detailPanel.setSetting(null);
		}
	}
}
