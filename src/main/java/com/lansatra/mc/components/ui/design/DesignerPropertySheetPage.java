/*
 * Shows one layout item on a property sheet page, either as its designer or as the live component,
 * depending on the mode of the DesignModel fetched from the service locator. createControl gives
 * the parent a zero-margin SimpleLayout, builds the container, then registers an observer on that
 * model. Each notification disposes every child of the parent and builds a new container in the
 * current mode. Outside designer mode the created component is held so that selection changes
 * reach it and dispose can release it. createControl must run before the observer can fire,
 * because it sets the parent the rebuild uses.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.base.AbstractUIComponent;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.core.layout.SimpleLayout;
import com.lansatra.mc.core.layout.SimpleLayoutData;
import com.lansatra.mc.core.misc.ui.DisplayToolkit;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * Property sheet page implementation that shows the selected component 
 */
public final class DesignerPropertySheetPage implements IPropertySheetPage {
	private final GUIFactory m_factory;
	private final LayoutItem m_layoutItem;
	private final IServiceLocator m_serviceLocator;
	/**
	 * Set only by a non-designer build, and only when the factory returned an AbstractUIComponent;
	 * otherwise null, so selectionChanged and dispose ignore it.
	 */
	private AbstractUIComponent m_component;
	private Composite m_parent;
	private Control m_container;
	/**
	 * Null until createControl runs, in which case dispose has no observer to remove.
	 */
	private Observer m_designModeObserver;

	DesignerPropertySheetPage(GUIFactory factory, LayoutItem layoutItem, IServiceLocator serviceLocator) {
		m_factory = factory;
		m_layoutItem = layoutItem;
		m_serviceLocator = serviceLocator;
	}

	public void createControl(Composite parent) {
		m_parent = parent;
		SimpleLayout sl = new SimpleLayout();
		sl.setMargin(0);
		m_parent.setLayout(sl);
		m_container = createContainer(parent);
		addDesignModeListener();
	}

	/**
	 * Adds design mode listener that recreates container when the designer mode changes
	 */
	private void addDesignModeListener() {
		// On every design model change, all children of the parent are disposed and a new
		// container is built. This covers the container and anything else the page parent holds.
		// The observer is kept, so that dispose can remove it.
		getDesignModel().addObserver(m_designModeObserver = new Observer() {
			public void update(Observable observable, Object arg) {
				destroy();
				m_container = createContainer(m_parent);				
			}
			
			private void destroy() {
				Control[] children = m_parent.getChildren();
				for(int n = 0; n < children.length; n++) {
					children[n].dispose();
				}
			}
		});
	}

	/**
	 * The mode is read at call time, so the same method serves the first build and every rebuild
	 * after a mode change.
	 */
	protected Control createContainer(Composite parent) {
		Control control;
		if(getDesignModel().isDesignerModeOn()) {
			control = m_factory.buildDesigner(new SelectionContext(parent), parent, m_layoutItem);
		} else {
			Object component = m_factory.createComponent(m_layoutItem.getComponentDescriptor());
			m_component = component instanceof AbstractUIComponent ? (AbstractUIComponent) component : null;
			// A null component still needs a control, so an empty Composite stands in to carry the
			// layout data.
			if(component == null) {
				control = new Composite(parent, SWT.NONE);
			} else {
				control = m_factory.createComponentControl(parent, component);
			}	
		}
		
		// Every container, whichever branch built it, gets the layout item's layout data with a
		// minimum size of 150 and a weight of 1.
		SimpleLayoutData layoutData = m_layoutItem.getLayoutData();
		layoutData.setMinSize(150);
		layoutData.setWeight(1f);
		control.setLayoutData(layoutData);
		return control;
	}

	private DesignModel getDesignModel() {
		// The model is looked up on each call rather than cached, so the add and delete of the
		// observer both go through the locator.
		return getServiceLocator().getService(DesignModel.class);
	}

	private IServiceLocator getServiceLocator() {
		return m_serviceLocator;
	}

	public void dispose() {
		if (m_designModeObserver != null) {
			getDesignModel().deleteObserver(m_designModeObserver);
		}
		if (m_component != null) {
			m_component.dispose(null);
		}
	}

	public Control getControl() {
		return m_container;
	}

	public void setActionBars(IActionBars actionBars) {
	}

	public void setFocus() {
		// getControl returns whichever container the latest build produced, and it is focused only
		// when DisplayToolkit.isSafe accepts it.
		if(DisplayToolkit.isSafe(getControl())) {
			getControl().setFocus();
		}
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Selection is forwarded only when the held component implements ISelectionListener;
		// otherwise the call does nothing.
		if(m_component instanceof ISelectionListener) {
			ISelectionListener scl = (ISelectionListener)m_component;
			scl.selectionChanged(part, selection);
		}
	}
}
