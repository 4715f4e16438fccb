/*
 * A content provider for the localization table. getRowElements turns the model's strings into
 * rows, and getColumnObject builds each row's cells from the model stored by the last
 * inputChanged. The first three columns are fixed fields, and one column follows for each used
 * locale, so the column count changes with the model's locales.
 */
package com.lansatra.mc.components.ui.l10n;

import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;

import java.util.List;

import org.eclipse.jface.viewers.Viewer;

/**
 * Rows are the model's localized strings; after the key, duplicate and placement columns comes the
 * text in each used locale, in the order of {@link LocalizationModel#getUsedLocales()}.
 */
final class LocalizationStringProvider extends AbstractFieldTableContentProvider {
	static final Field FIELD_KEY = createField(0, "Key", 150);
	static final Field FIELD_DUPLICATE = createField(1, "Duplicate", 40);
	static final Field FIELD_PLACEMENT = createField(2, "Placement", 200);

	private LocalizationModel m_model;

	private static Field createField(int index, String name, int weight) {
		StringField field = new StringField(index);
		field.setName(name);
		field.setWidthWeight(weight);
		return field;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// getColumnObject reads this field, so inputChanged must run before any cells are built.
		// getRowElements casts its own argument instead.
		m_model = (LocalizationModel) newInput;
	}

	@Override
	public Object[] getRowElements(Object inputElement) {
		return ((LocalizationModel) inputElement).getStrings().toArray();
	}

	@Override
	public Object[] getColumnObject(Object element) {
		LocalizedString ls = (LocalizedString) element;
		List<String> locales = m_model.getUsedLocales();
		// There are three fixed cells, then one per locale. For example, used locales "" and "de"
		// give five cells: key, duplicate, placement, default text and de text.
		Object[] result = new Object[3 + locales.size()];
		result[FIELD_KEY.INDEX] = ls.getKey();
		// Every string whose key is in the model's duplicate set shows Yes, so all strings sharing
		// a key are marked, not only the later ones.
		result[FIELD_DUPLICATE.INDEX] = m_model.getDuplicateKeys().contains(ls.getKey()) ? "Yes" : "";
		result[FIELD_PLACEMENT.INDEX] = ls.getPlacementDescription();
		for (int i = 0; i < locales.size(); i++) {
			// The used locale "" stands for the stored "default" locale.
			String locale = locales.get(i).length() == 0 ? LocalizedString.DEFAULT : locales.get(i);
			result[3 + i] = ls.getTextInLocale(locale);
		}
		return result;
	}
}
