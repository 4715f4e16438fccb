/* Stand-in for the host program's MCFormPage (the host can't be had): a form page that is a nested editor with its
 * own site and selection provider, a help action and the editor's toolkit. */
package com.lansatra.mc.ui.formpage.internal;

import com.lansatra.mc.ui.misc.SelectionProvider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class MCFormPage extends FormPage {

	public MCFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/** Gives the page's site a selection provider when it has none. */
	@Override
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);
		if (site.getSelectionProvider() == null) {
			site.setSelectionProvider(new SelectionProvider());
		}
	}

	@Override
	public boolean isEditor() {
		return true;
	}

	/** The help context of the page; null for none. */
	protected String getHelpContextID() {
		return null;
	}

	public FormToolkit getToolkit() {
		return getEditor().getToolkit();
	}

	/** Puts a help button on the form's toolbar and the help context on its body. */
	protected void addHelpAction(IManagedForm managedForm) {
		final String id = getHelpContextID();
		if (id == null) {
			return;
		}
		final IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		help.setHelp(managedForm.getForm().getBody(), id);
		Action action = new Action("Help") { //$NON-NLS-1$
			@Override
			public void run() {
				help.displayHelp(id);
			}
		};
		action.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
				.getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));
		IToolBarManager tm = managedForm.getForm().getToolBarManager();
		tm.add(action);
		tm.update(true);
	}
}
