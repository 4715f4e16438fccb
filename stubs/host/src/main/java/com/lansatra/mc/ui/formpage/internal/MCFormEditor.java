/* Stand-in for the host program's MCFormEditor (the host can't be had): a FormEditor whose pages may be nested editors. */
package com.lansatra.mc.ui.formpage.internal;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;

public abstract class MCFormEditor extends FormEditor {

	/** A page that is an editor is added as a nested editor with a site of its own. */
	@Override
	public int addPage(IFormPage page) throws PartInitException {
		if (page.isEditor()) {
			return addPage((IEditorPart) page, getEditorInput());
		}
		return super.addPage(page);
	}

	/** Pages may come later (DesignEditor builds them after its load job): with none, nothing is activated. */
	@Override
	protected void setActivePage(int pageIndex) {
		if (getPageCount() > 0) {
			super.setActivePage(pageIndex);
		}
	}

	@Override
	protected IEditorPart getEditor(int pageIndex) {
		return pageIndex >= 0 && pageIndex < getPageCount() ? super.getEditor(pageIndex) : null;
	}

	@Override
	public int getPageCount() {
		return super.getPageCount();
	}

	@Override
	public IEditorPart getActiveEditor() {
		return super.getActiveEditor();
	}
}
