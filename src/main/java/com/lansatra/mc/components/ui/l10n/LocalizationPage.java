/*
 * Shows the model's localized strings in a filterable table. Fixed key, duplicate and placement
 * columns come first, followed by one column per used locale. Toolbar actions (remove duplicates,
 * import, export) and a context-menu clear action all work on the shared model. The locale columns
 * are fixed when the viewer is built. So the page observes the model and, on each notification,
 * disposes the table and builds a new one, then re-attaches the filter control.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.ui.fields.FieldTableViewer;
import com.lansatra.mc.ui.fields.FieldViewerFilterControl;
import com.lansatra.mc.ui.formpage.internal.MCFormPage;
import com.lansatra.mc.ui.handlers.MCContextMenuManager;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;

final class LocalizationPage extends MCFormPage {

	private final LocalizationModel m_model;
	private Composite m_container;
	private FieldTableViewer m_viewer;
	private FieldViewerFilterControl m_filterControl;

	public LocalizationPage(FormEditor editor, LocalizationModel model) {
		super(editor, "localization.keys.editor", Messages.LOCALIZATION_LOCALIZATION_EDITOR_TEXT);
		m_model = model;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		Composite body = managedForm.getForm().getBody();

		managedForm.getToolkit().paintBordersFor(body);
		body.setLayout(new GridLayout());
		
		m_container = managedForm.getToolkit().createComposite(body);
		managedForm.getToolkit().paintBordersFor(m_container);
		m_container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		m_container.setLayout(new GridLayout());

		m_filterControl = new FieldViewerFilterControl(m_container, managedForm.getToolkit(), true);
		m_filterControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		managedForm.getToolkit().adapt(m_filterControl);
		
		// Created after the filter control so the table sits below it in the container's
		// one-column grid.
		m_viewer = createViewer(m_container);
		
		addActions(m_container.getShell(), managedForm.getForm().getToolBarManager());
		
		// Registered only after m_viewer exists, since the observer disposes and replaces it.
		hookModelListener(m_model);
		m_filterControl.initialize(m_viewer, m_viewer.getFields());
	}

	private void addActions(Shell shell, IToolBarManager tm) {
		tm.add(new RemoveDuplicatesAction(m_model));
		tm.add(new ImportAction(shell, m_model));
		tm.add(new ExportAction(shell, m_model));
		tm.update(true);
	}

	private FieldTableViewer createViewer(Composite container) {
		FieldTableViewer viewer = FieldTableViewer.createWithStandardTable(container, createFields());
		viewer.setContentProvider(new LocalizationStringProvider());
		viewer.setInput(m_model);
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createMenuManager(viewer);
	
		
		return viewer;
	}

	private void createMenuManager(FieldTableViewer viewer) {
		MCContextMenuManager m = new MCContextMenuManager("contextmenu");
		
		m.add(new ClearAction(m_model, viewer));

		Menu menu = m.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);	
	}

	private void hookModelListener(LocalizationModel model) {
		model.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// The table is rebuilt instead of refreshed because its columns come from
				// getUsedLocales at creation time; createViewer also gives the new table its own
				// context menu.
				m_viewer.getControl().dispose();
				m_viewer = createViewer(m_container);
				m_filterControl.initialize(m_viewer, m_viewer.getFields());
				// Relayout lets the new table take the space of the disposed one.
				m_container.layout();
			}
		});
	}

	private Field[] createFields() {
		List<Field> fields = new ArrayList<Field>(); 

		fields.add(LocalizationStringProvider.FIELD_KEY);
		fields.add(LocalizationStringProvider.FIELD_DUPLICATE);
		fields.add(LocalizationStringProvider.FIELD_PLACEMENT);
		
		// Locale columns take indices after the three fixed fields; with used locales "", de and
		// fr they get 3, 4 and 5.
		for (String locale : m_model.getUsedLocales()) {
			fields.add(createLocaleField(fields.size(), locale));
		}
		
		return fields.toArray(new Field[fields.size()]);
	}

	private Field createLocaleField(int index, String locale) {
		StringField field = new StringField(index);
		// The empty string is the model's form of the default locale.
		if (locale.length() == 0) {
			field.setName("Default");
		} else {
			field.setName(locale);
		}
		field.setMinWidth(100);
		field.setWidthWeight(100);
		return field;
	}

}
