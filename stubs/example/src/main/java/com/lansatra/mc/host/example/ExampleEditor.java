/*
 * Stand-in for one of the host program's design editors (the host can't be had): the host's editors
 * subclass DesignEditor; this one is opened when the program starts. Its user interface comes from
 * the contribution in this bundle's plugin.xml, merged with what the user saved.
 */
package com.lansatra.mc.host.example;

import com.lansatra.mc.components.ui.design.DesignEditor;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public final class ExampleEditor extends DesignEditor {
	public static final String ID = "com.lansatra.mc.host.example.editor";

	@Override
	protected Job initialize(IServiceLocator serviceLocator) {
		// A short load, so the editor shows its loading UI before the tabs are built.
		return new Job("Loading example") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					return Status.CANCEL_STATUS;
				}
				return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
			}
		};
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// Nothing to save: the layout is saved as user settings when the editor closes.
	}
}
