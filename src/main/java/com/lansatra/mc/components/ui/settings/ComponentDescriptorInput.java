/*
 * Shows a ComponentDescriptor property read-only as name plus type, with a change button that
 * passes the descriptor to Toolkit.editExisting for editing in place. After a true result the
 * input refreshes its text and fires its status. store does nothing, because the text field never
 * changes the value.
 */
package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.view.components.Toolkit;
import com.lansatra.mc.components.ui.services.IServiceLocator;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the name and type of a ComponentDescriptor property; its button edits the descriptor in
 * place through {@link Toolkit#editExisting(IServiceLocator, ComponentDescriptor, boolean)}.
 */
public class ComponentDescriptorInput extends AbstractInput {
	private final IServiceLocator m_serviceLocator;
	private Text m_text;
	private Button m_button;

	public ComponentDescriptorInput(IServiceLocator serviceLocator, String property, String name) {
		super(property, name);
		m_serviceLocator = serviceLocator;
	}

	/** @return the descriptor, null when there is none */
	private ComponentDescriptor getComponentDescriptor() {
		// isEnabled covers the case of no bound Setting, and getPropertySetting covers a Setting
		// without a child for this property. Either case yields null.
		return isEnabled() && getPropertySetting() != null
				? (ComponentDescriptor) getValue(ComponentDescriptor.class) : null;
	}

	protected void createControls(Composite parent, int span) {
		m_text = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		span(m_text, span - 1);
		m_button = new Button(parent, SWT.PUSH);
		m_button.setText(JFaceResources.getString("openChange")); //$NON-NLS-1$
		m_button.addListener(SWT.Selection, e -> {
			// update enables the button only when a descriptor was found, so as of the last
			// refresh this passes a non-null descriptor.
			if (Toolkit.editExisting(m_serviceLocator, getComponentDescriptor(), false)) {
				refresh();
				fireStatus();
			}
		});
	}

	protected void update(boolean enabled) {
		ComponentDescriptor cd = getComponentDescriptor();
		// The enabled argument is not used. Enablement follows whether a descriptor exists, which
		// is never the case while the input is unbound.
		m_button.setEnabled(cd != null);
		String text = ""; //$NON-NLS-1$
		if (cd != null) {
			// The type's display name comes from the plug-in's type registry. An identifier the
			// registry doesn't know is shown raw inside the parentheses.
			ComponentTypeDescriptor type = ComponentsPlugin.getDefault().getComponentTypeRegistry()
					.getComponentTypeDescriptor(cd.getTypeIdentifier());
			text = cd.getName() + " (" + (type != null ? type.getName() : cd.getTypeIdentifier()) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		m_text.setText(text);
	}

	protected void store() {
		// edited in place by the wizard
	}
}
