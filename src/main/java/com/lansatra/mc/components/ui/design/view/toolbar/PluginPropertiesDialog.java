/*
 * Collects the id and version for exporting a plug-in in a title-area dialog. The constructor
 * derives a default id from the first selected element when it is a tab item descriptor, and it
 * resets the version. createDialogArea fills two text fields from those values. okPressed copies
 * the edited text back, and getPluginProperties returns it under the two key constants. The values
 * live in static fields, so every instance shares them.
 */
package com.lansatra.mc.components.ui.design.view.toolbar;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.images.internal.ImageConstants;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;

import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PluginPropertiesDialog extends TitleAreaDialog {
	
	/**
	 * Keys under which getPluginProperties stores the two values.
	 */
	public static final String PROPERTY_KEY_BUNDLE_ID = "bundle_id";
	public static final String PROPERTY_KEY_BUNDLE_VERSION = "bundle_version";

	/**
	 * Static, so an id confirmed in one dialog remains the default for the next unless the new
	 * selection supplies an id.
	 */
	private static String bundleID = "";
	private static String bundleVersion = "1.0.0";
	
	private Text bundleIDText;
	private Text bundleVersionText;

	/**
	 * selected must not be null, since setupDefaults reads its length.
	 */
	public PluginPropertiesDialog(Shell parentShell, Object[] selected) {
		super(parentShell);
		setTitleImage(ComponentsPlugin.getDefault().getImage(ImageConstants.EXPORT_PLUGIN_WIZARD));
		setupDefaults(selected);
	}

	private void setupDefaults(Object[] selected) {
		// The version resets on every construction, unlike the id.
		bundleVersion = "1.0.0";
		
		if (selected.length > 0 && selected[0] instanceof TabItemDescriptor) {
			TabItemDescriptor tid = (TabItemDescriptor) selected[0];
			// For example, a tab named "Garbage Collection" yields
			// com.lansatra.mc.flightrecorder.ext.garbage_collection; only spaces are replaced,
			// after lower-casing.
			bundleID = "com.lansatra.mc.flightrecorder.ext." + tid.getName().toLowerCase().replace(' ', '_');
		}
	}

	/* (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		getShell().setText("Export Plug-in");
		setTitle("Export Plug-in");
		setMessage("Configure the plug-in properties");
		setTitleImage(ComponentsPlugin.getDefault().getImage(ImageConstants.EXPORT_PLUGIN_WIZARD));
		return contents;
	}

	/* (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected Control createDialogArea(Composite parent) {
		// Lays the labels and text fields out in two columns in a composite of their own, so the
		// button bar that follows in the parent keeps the parent's layout.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		// Each row holds a label in the first column and its text field in the second.
		layout.numColumns = 2;
		layout.marginHeight = 8;
		layout.marginWidth = 8;
		composite.setLayout(layout);
		Label label = new Label(composite, SWT.NONE);
		label.setText("Enter the plug-in id:");

		GridData gd = new GridData();
		// The text fields take the row's spare width, so they stretch when the dialog widens.
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		bundleIDText = new Text(composite, SWT.BORDER);
		bundleIDText.setText(bundleID);
		bundleIDText.setLayoutData(gd);

		label = new Label(composite, SWT.NONE);
		label.setText("Enter the plug-in version:");

		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		bundleVersionText = new Text(composite, SWT.BORDER);
		bundleVersionText.setText(bundleVersion);
		bundleVersionText.setLayoutData(gd);
		
		// Applies the dialog font to the labels and fields after they are created.
		Dialog.applyDialogFont(composite);
		return composite;
	}

	/* (non-Javadoc)
	 * Method declared on Dialog.
	 */
	public void okPressed() {
		try {
			// The fields are read before super.okPressed, which closes the dialog and disposes its
			// widgets.
			bundleID = bundleIDText.getText();
			bundleVersion = bundleVersionText.getText();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.okPressed();
	}
	
	/**
	 * Returns the static values, so it can be called after the dialog has closed; after Cancel it
	 * returns the values the constructor prepared, since only okPressed overwrites them.
	 */
	public Properties getPluginProperties() {
		Properties p = new Properties();
		p.put(PROPERTY_KEY_BUNDLE_ID, bundleID);
		p.put(PROPERTY_KEY_BUNDLE_VERSION, bundleVersion);
		return p;
	}
}
