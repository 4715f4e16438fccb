/*
 * Workbench page that stacks three labelled sub-parts in one grid column: the structure tree, the
 * type settings and the history. init adds a DesignModeAction to the page toolbar. createControl
 * builds the labels and parts and registers a window-wide selection listener, and dispose disposes
 * the parts and removes that listener. setTab hands the designer tab to every part and to the
 * action, and update refreshes each part whose control is alive. init must run before setTab,
 * because setTab uses m_action.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.actions.DesignModeAction;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.misc.SelectionProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;

/**
 * The layout page of the designer.
 * 
 */
public final class LayoutPage extends Page {	
	/**
	 * Receives this page so that workbench selection changes can reach it. It is registered in
	 * createControl and removed in dispose.
	 */
	private final LayoutViewSelectionListener m_layoutSelectionListener = new LayoutViewSelectionListener(
			this);
	/**
	 * Parts are kept in creation order: tree, type, history. setFocus relies on the tree being
	 * first.
	 */
	private final List<LayoutSubPart> m_parts = new ArrayList<LayoutSubPart>();
	private final IServiceLocator m_serviceLocator;

	private Composite m_container;	
	private DesignModeAction m_action;
	
	
	public LayoutPage(IServiceLocator serviceLocator) {
		m_serviceLocator = serviceLocator;	
	}
	
	@Override
	public void init(IPageSite pageSite) {
		super.init(pageSite);
		m_action = new DesignModeAction(m_serviceLocator, this);
		getSite().getActionBars().getToolBarManager().add(m_action);
	}

	@Override
	public void createControl(Composite parent) {
		m_container= new Composite(parent,SWT.NONE);
		getSite().setSelectionProvider(new SelectionProvider());

		Label componentText = new Label(m_container, SWT.CENTER);
		componentText.setText(Messages.LAYOUT_PAGE_STRUCTURE_LABEL);
		componentText.setLayoutData(createLayoutData(false));
		
		// The tree and history parts pass true, so they share the spare vertical space. The type
		// part keeps its preferred height.
		addPart(m_container, new TreePart(getSite()), true);		

		Label text = new Label(m_container, SWT.CENTER);
		text.setText(Messages.LAYOUT_PAGE_SETTINGS_TITLE);
		text.setLayoutData(createLayoutData(false));		
		addPart(m_container, new TypePart(getSite()), false);
		
		// A default GridLayout has one column, so each label and part gets its own row in the
		// order it was created.
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginBottom  = 0;

		Label historyText = new Label(m_container, SWT.CENTER);
		historyText.setText(Messages.LAYOUT_PAGE_HISTORY_LABEL);
		historyText.setLayoutData(createLayoutData(false));
		addPart(m_container, new HistoryPart(getSite()), true);
		
		m_container.setLayout(layout);
		
		initializeSelectionListener();
	}	
	
	/**
	 * create stores the control inside the sub-part before it is sized here. Adding the part to
	 * m_parts makes it reachable from setTab, update, setFocus and dispose.
	 */
	private void addPart(Composite container,LayoutSubPart layoutPart, boolean grabheight) {
		Control control = layoutPart.create(container);
		control.setLayoutData(createLayoutData(grabheight));
		
		m_parts.add(layoutPart);
	}
	private GridData createLayoutData(boolean grabHeight) {
		// Fills its cell in both directions and always takes spare width. It takes spare height
		// only when grabHeight is true.
		return new GridData(GridData.FILL, GridData.FILL, true,grabHeight);
	}


	public List<LayoutSubPart> getParts() {
		return m_parts;
	}

	@Override
	public Control getControl() {
		return m_container;
	}
	
	private ISelectionService getSelectionService() {
		return getSite().getWorkbenchWindow().getSelectionService();
	}

	private void initializeSelectionListener() {
		getSelectionService().addSelectionListener(m_layoutSelectionListener);
	}

	private void clearSelectionListener() {
		if (m_layoutSelectionListener != null) {
			getSelectionService().removeSelectionListener(m_layoutSelectionListener);
		}
	}
	
	public Image getImage() {
		return UIPlugin.getDefault().getImage("layout.gif"); //$NON-NLS-1$
	}
	
	@Override
	public void dispose() {		
		// Each sub-part drops its tab and disposes its own control before the selection listener
		// is removed.
		for (LayoutSubPart part : getParts()) {
			part.dispose();
		}
		clearSelectionListener();
		super.dispose();
	}
	
	@Override
	public void setFocus() {
		// Focus goes to the first part, the structure tree. With no parts created, nothing
		// happens.
		if (!getParts().isEmpty()) {
			getParts().get(0).setFocus();
		}
	}

	/**
	 * Every part and the toolbar action are pointed at the same tab, so their later updates read
	 * from it.
	 */
	public void setTab(DesignerTab tab) {
		for (LayoutSubPart subPart : getParts()) {
			subPart.setTab(tab);
			m_action.setTab(tab);
		}
	}

	public void update() {
		
		// Only parts with a live control are updated, because update enables or disables that
		// control.
		for (LayoutSubPart subPart : getParts()) {
			// Done so that should a part not be created the update should still work independent
			// of the state of the part.
			if (subPart.getControl() == null || subPart.getControl().isDisposed()) {
				continue;
			}
			subPart.update();
		}
	}
}
