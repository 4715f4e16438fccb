/*
 * Page book view that shows a LayoutPage for each design editor and a TabPage as the default page.
 * When a design editor is activated, the view moves its page-change listener from the previous
 * editor to the new one and then forwards the new editor's current page. Each page change finds
 * the editor's active DesignerTab, or null if there is none, and hands it to that editor's
 * LayoutPage. Only DesignEditor parts are important, get a page or can bootstrap the view.
 */
package com.lansatra.mc.components.ui.design.view;

import com.lansatra.mc.components.ui.design.DesignEditor;
import com.lansatra.mc.components.ui.design.DesignerTab;
import com.lansatra.mc.components.ui.design.view.layout.LayoutPage;
import com.lansatra.mc.components.ui.design.view.toolbar.TabPage;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.core.AdapterUtil;

import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

public final class DesignView extends PageBookView implements IPageChangedListener {

	private TabPage m_tabPage;

	private IPageChangeProvider m_lastEditor;

	private Object m_lastPage;

	@Override
	public void partActivated(IWorkbenchPart part) {
		if (isImportant(part)) {
			// The part is expected to adapt to IPageChangeProvider, because the result is used
			// directly below.
			IPageChangeProvider pageChanger = (IPageChangeProvider) AdapterUtil.getAdapter(part,
					IPageChangeProvider.class);
			// The view detaches from the previous editor so only one editor feeds page changes.
			// m_lastPage is reset so that a non-null current page of the new editor is not skipped
			// as unchanged.
			if (m_lastEditor != null) {
				m_lastEditor.removePageChangedListener(this);
				m_lastEditor = null;
				m_lastPage = null;
			}
			m_lastEditor = pageChanger;
			m_lastEditor.addPageChangedListener(this);
			// The superclass runs first, so the part's page record exists when pageChanged looks
			// it up.
			super.partActivated(part);
			pageChanged(part, pageChanger.getSelectedPage());
		}
	}

	/**
	 * Stops listening to the last design editor's page changes.
	 */
	@Override
	public void dispose() {
		if (m_lastEditor != null) {
			m_lastEditor.removePageChangedListener(this);
		}
		super.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.PageBookView#createDefaultPage(org.eclipse.ui.part.PageBook)
	 */
	@Override
	protected IPage createDefaultPage(PageBook book) {
		// The default page is kept in a field so it can be refreshed whenever a design editor's
		// page is destroyed.
		m_tabPage = new TabPage();
		initPage(m_tabPage);
		m_tabPage.createControl(book);
		return m_tabPage;
	}

	/**
	 * Creates the layout page for a design editor.
	 * 
	 * @param part
	 *            the workbench part
	 * @return a page record for the layout page, or null if the part is not a design editor
	 */
	@Override
	protected PageRec doCreatePage(IWorkbenchPart part) {
		if (part instanceof DesignEditor) {
			DesignEditor editor = (DesignEditor) part;
			IServiceLocator s = editor.getServiceLocator();
			IPageBookViewPage p = new LayoutPage(s);
			initPage(p);
			p.createControl(getPageBook());
			return new PageRec(part, p);
		}
		return null;
	}

	/**
	 * Destroys the page of a design editor and refreshes the default page.
	 * 
	 * @param part
	 *            the editor part
	 * @param pageRecord
	 *            the page record
	 */
	@Override
	protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {

		// Pages of other parts are not disposed here.
		if (part instanceof DesignEditor) {
			pageRecord.page.dispose();
			pageRecord.dispose();
			if (m_tabPage != null) {
				m_tabPage.refresh();
			}
		}
	}

	/**
	 * @see org.eclipse.ui.part.PageBookView#getBootstrapPart()
	 */
	@Override
	protected IWorkbenchPart getBootstrapPart() {
		IEditorPart part = getSite().getWorkbenchWindow().getActivePage().getActiveEditor();
		if (isImportant(part)) {
			return part;
		}
		return null;
	}

	/**
	 * @see org.eclipse.ui.part.PageBookView#isImportant(org.eclipse.ui.IWorkbenchPart)
	 */
	@Override
	protected boolean isImportant(IWorkbenchPart part) {
		return part instanceof DesignEditor;
	}

	public void pageChanged(PageChangedEvent event) {
		// Events are attributed to m_lastEditor, the one editor currently being listened to.
		pageChanged((IWorkbenchPart) m_lastEditor, event.getSelectedPage());

	}

	private void pageChanged(IWorkbenchPart part, Object page) {
		DesignerTab tab = null;
		// This is an identity comparison, so a repeated notification for the same page object does
		// nothing.
		if (page != m_lastPage) {
			m_lastPage = page;
			PageBookView.PageRec rec = getPageRec(part);
			if (rec != null) {
				if (rec.page instanceof LayoutPage) {
					// tab stays null when the editor's active nested editor is not a DesignerTab,
					// and the layout page then receives null.
					if (part instanceof DesignEditor) {
						IEditorPart editorPart = ((DesignEditor) part).getActiveEditor();

						if (editorPart instanceof DesignerTab) {
							tab = (DesignerTab) editorPart;
						}
					}
					((LayoutPage) rec.page).setTab(tab);
					((LayoutPage) rec.page).update();
				}
			}
		}

	}
}
