package com.lansatra.mc.components.ui.settings;

import java.util.List;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public interface IMasterDetailFactory {
	/**
	 * @return how to edit the options at the main tab (potentially empty)
	 */
	List<IInput> createMainInputs();

	/**
	 * @param shell
	 *            which this will run in, if any.
	 * @return how to edit the base attributes in the detail part, or null if
	 *         there are none
	 */
	IInput createDetailBaseInput(Shell shell);

	/**
	 * @return the objects which will be listed in the master table viewer
	 *         (potentially empty)
	 */
	List<Object> createDetailList();

	/**
	 * @return how to edit the attributes of an entry from the master table, not
	 *         the base class (potentially empty)
	 */
	List<IInput> createDetailInput();

	/**
	 * @return the title for the master table
	 */
	String createMasterTableTitle();

	/**
	 * @param shell is for creating the dialog, if any.
	 * @return what happens when you click the "add" button
	 */
	List<Object> createNew(Shell shell);

	/**
	 * Creates the viewer for the master table inside the given parent. The caller sets the detail
	 * list as its input and reads its selection as an IStructuredSelection, so the viewer must
	 * produce structured selections.
	 */
	StructuredViewer createTableViewer(Composite parent);

	/**
	 * @return title of the specific tab
	 */
	String createSpecificTitle();

	/**
	 * @return the specific settings this will hold (potentially empty)
	 */
	List<IInput> createSpecific();
}
