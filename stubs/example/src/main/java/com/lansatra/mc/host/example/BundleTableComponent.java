/*
 * Stand-in for a component type of the host's plug-ins (the host can't be had): the host's plug-ins
 * contribute table components built on AbstractViewerComponent. This one shows the bundles of the
 * running program; its status (how many are active) goes to the tab's message manager.
 */
package com.lansatra.mc.host.example;

import com.lansatra.mc.components.ui.base.AbstractViewerComponent;
import com.lansatra.mc.core.StatusFactory;
import com.lansatra.mc.core.ui.fields.AbstractFieldTableContentProvider;
import com.lansatra.mc.ui.fields.FieldTableViewer;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;

import java.util.Observable;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.FrameworkUtil;

public final class BundleTableComponent extends AbstractViewerComponent {
	private static final String[] STATES = {"", "Uninstalled", "Installed", "", "Resolved", "", "", "", "Starting", "",
			"", "", "", "", "", "", "Stopping", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "Active"};

	/** The bundles; observers hear of every bundle event. */
	private static final class BundleModel extends Observable implements BundleListener {
		final BundleContext m_context = FrameworkUtil.getBundle(BundleModel.class).getBundleContext();

		public void bundleChanged(BundleEvent event) {
			setChanged();
			notifyObservers();
		}
	}

	@Override
	public Field[] createFields() {
		return new Field[] {field(0, "Bundle", 300), field(1, "Version", 100), field(2, "State", 100)};
	}

	private static Field field(int index, String name, int weight) {
		StringField f = new StringField(index);
		f.setName(name);
		f.setWidthWeight(weight);
		return f;
	}

	@Override
	protected StructuredViewer createViewer(Composite parent) {
		final BundleModel model = new BundleModel();
		FieldTableViewer viewer = FieldTableViewer.createWithStandardTable(parent, getFields());
		viewer.setContentProvider(new AbstractFieldTableContentProvider() {
			@Override
			public Object[] getRowElements(Object input) {
				return model.m_context.getBundles();
			}

			@Override
			public Object[] getColumnObject(Object element) {
				Bundle b = (Bundle) element;
				return new Object[] {b.getSymbolicName(), b.getVersion(), STATES[b.getState()]};
			}
		});
		viewer.setInput(model);
		hookModelView(viewer, model);
		model.m_context.addBundleListener(model);
		viewer.getControl().addDisposeListener(e -> model.m_context.removeBundleListener(model));
		// The status shows from the start, not only after the first bundle event.
		safeViewerRefresh(viewer, model);
		return viewer;
	}

	@Override
	protected IStatus getModelStatus(Object modelStatusObject) {
		int active = 0;
		Bundle[] bundles = ((BundleModel) modelStatusObject).m_context.getBundles();
		for (Bundle b : bundles) {
			active += b.getState() == Bundle.ACTIVE ? 1 : 0;
		}
		return StatusFactory.createInfo(active + " of " + bundles.length + " bundles active");
	}
}
