package com.lansatra.mc.components.ui.behaviors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Something that creates its control in a parent.
 */
public interface ICreatePart {
	/**
	 * GUIFactory treats a component that isn't an ICreatePart as having no control and puts an
	 * empty composite in its place.
	 */
	Control createPart(Composite parent);
}
