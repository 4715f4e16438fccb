/*
 * Shows the plug-in's user interface repository as a tree of contributions, tab groups and tabs,
 * and makes that tree the site's selection provider. Three toolbar actions work on the first
 * selected tree path: Reset clears the user settings of the path's contribution, Export asks for
 * plug-in properties and a jar file and writes the selected tab as a plug-in, and Localize opens
 * the localization editor for the last segment. The static exportPlugin does the writing and needs
 * no dialogs.
 */
package com.lansatra.mc.components.ui.design.view.toolbar;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContributionFactory;
import com.lansatra.mc.components.ui.l10n.LocalizationEditor;
import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;
import com.lansatra.mc.ui.misc.ErrorDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.Page;

/**
 * The Design view's default page: the user interface contributions with their tab groups and tabs.
 * For the selection it resets the user settings, exports a tab as a plug-in, or opens the
 * localization editor.
 */
public final class TabPage extends Page {
	private TreeViewer m_viewer;

	@Override
	public void createControl(Composite parent) {
		m_viewer = new TreeViewer(parent, SWT.SINGLE);
		final ContentProvider provider = new ContentProvider();
		// Images created through this manager are disposed together with the tree control.
		final ResourceManager images = new LocalResourceManager(JFaceResources.getResources(), m_viewer.getControl());
		m_viewer.setContentProvider(provider);
		m_viewer.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// The content provider instance also supplies the label text, through its name
				// field.
				return provider.getText(element, ContentProvider.FIELD_NAME);
			}

			@Override
			public Image getImage(Object element) {
				// Only contributions get an icon; groups and tabs show none.
				return element instanceof UserInterfaceContribution
						? images.create(((UserInterfaceContribution) element).getContainerImageDescriptor()) : null;
			}
		});
		m_viewer.setInput(ComponentsPlugin.getDefault().getUserInterfaceRepository());
		// Registering the viewer lets other parts follow the selection in this tree.
		getSite().setSelectionProvider(m_viewer);
		IToolBarManager tm = getSite().getActionBars().getToolBarManager();
		tm.add(new Action("Reset") {
			{
				setToolTipText("Reset the user settings of the selected contribution");
			}

			@Override
			public void run() {
				TreePath path = getSelectedPath();
				if (path != null) {
					// The first segment of every path is its contribution, so Reset acts on it
					// whichever level is selected.
					UserInterfaceContribution c = (UserInterfaceContribution) path.getFirstSegment();
					ComponentsPlugin.getDefault().getUserInterfaceRepository().clearUserSettings(c.getContainerIdentifier());
					refresh();
				}
			}
		});
		tm.add(new Action("Export") {
			{
				setToolTipText("Export the selected tab as a plug-in");
			}

			@Override
			public void run() {
				TreePath path = getSelectedPath();
				// Export only runs when a tab is selected; contributions and groups are ignored.
				if (path != null && path.getLastSegment() instanceof TabItemDescriptor) {
					exportWithDialogs(path);
				}
			}
		});
		tm.add(new Action("Localize") {
			{
				setToolTipText("Localize the selected contribution, group or tab");
			}

			@Override
			public void run() {
				TreePath path = getSelectedPath();
				if (path != null) {
					Object o = path.getLastSegment();
					// A descriptor supplies its own name, a contribution its container name.
					String name = o instanceof BaseDescriptor ? ((BaseDescriptor) o).getName()
							: ((UserInterfaceContribution) o).getContainerName();
					try {
						getSite().getPage().openEditor(new LocalizationEditor.Input(o,
								(UserInterfaceContribution) path.getFirstSegment(), name), LocalizationEditor.ID);
					} catch (PartInitException e) {
						ErrorDialog.showException(getSite().getShell(), "Could not open the localization editor", e);
					}
				}
			}
		});
		// The toolbar shows the added actions only after the action bars are updated.
		getSite().getActionBars().updateActionBars();
	}

	private TreePath getSelectedPath() {
		TreePath[] paths = ((ITreeSelection) m_viewer.getSelection()).getPaths();
		// The tree allows a single selection, so only the first path matters; null when nothing is
		// selected.
		return paths.length > 0 ? paths[0] : null;
	}

	private void exportWithDialogs(TreePath path) {
		PluginPropertiesDialog dialog = new PluginPropertiesDialog(getSite().getShell(),
				new Object[] {path.getLastSegment()});
		// Cancelling the properties dialog ends the export before any file is chosen.
		if (dialog.open() != Window.OK) {
			return;
		}
		Properties p = dialog.getPluginProperties();
		String id = p.getProperty(PluginPropertiesDialog.PROPERTY_KEY_BUNDLE_ID);
		String version = p.getProperty(PluginPropertiesDialog.PROPERTY_KEY_BUNDLE_VERSION);
		FileDialog fd = new FileDialog(getSite().getShell(), SWT.SAVE);
		fd.setFilterExtensions(new String[] {"*.jar"});
		// The proposed file name is built from id and version, e.g. "my.tabs" and "1.0.0" give
		// "my.tabs_1.0.0.jar".
		fd.setFileName(id + "_" + version + ".jar");
		String file = fd.open();
		// Null when the file dialog is cancelled, and nothing is written then.
		if (file != null) {
			try {
				exportPlugin(path, id, version, new File(file));
			} catch (IOException e) {
				ErrorDialog.showException(getSite().getShell(), "Could not export the plug-in", e);
			}
		}
	}

	/**
	 * Writes a plug-in jar that contributes the tab at the end of the path (contribution, groups,
	 * tab) to the same container, inside copies of the groups above it.
	 */
	static void exportPlugin(TreePath path, String id, String version, File jar) throws IOException {
		UserInterfaceContribution source = (UserInterfaceContribution) path.getFirstSegment();
		UserInterfaceContribution contribution = new UserInterfaceContribution();
		TabGroupDescriptor group = PersistenceToolkit.createWorkingCopy((TabGroupDescriptor) path.getSegment(1));
		// The group taken from the first level under the contribution becomes the only group of
		// the new contribution's tab repository.
		contribution.getUserInterface().getTabRepository().getGroups().add(group);
		// For the path (contribution, G1, G2, T), i=2 keeps only G2 among G1's subgroups and only
		// tabs whose identifier equals G2's, then descends into G2; i=3 keeps only T among G2's
		// tabs and drops all its subgroups, whose list is then empty, so group stays G2.
		for (int i = 2; i < path.getSegmentCount(); i++) {
			final String keep = ((BaseDescriptor) path.getSegment(i)).getIdentifier();
			group.getTabs().removeIf(t -> !t.getIdentifier().equals(keep));
			group.getGroups().removeIf(g -> !g.getIdentifier().equals(keep));
			if (!group.getGroups().isEmpty()) {
				group = group.getGroups().get(0);
			}
		}
		Manifest manifest = new Manifest();
		Attributes a = manifest.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.putValue("Bundle-ManifestVersion", "2");
		// singleton:=true makes the bundle a singleton, as Eclipse requires for bundles that
		// contribute extensions.
		a.putValue("Bundle-SymbolicName", id + ";singleton:=true");
		a.putValue("Bundle-Version", version);
		a.putValue("Bundle-Name", ((BaseDescriptor) path.getLastSegment()).getName());
		// The exported bundle depends on the components plug-in through its identifier.
		a.putValue("Require-Bundle", ComponentsPlugin.PLUGIN_ID);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		PersistenceToolkit.writeObject(contribution, xml);
		// plugin.xml registers userInterface.xml under the extension point, with containerFilter
		// set to the source contribution's container, so the tab is contributed to the same
		// container.
		String pluginXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin>\n"
				+ "   <extension point=\"" + UserInterfaceContributionFactory.EXTENSION_POINT + "\">\n"
				+ "      <userInterface containerFilter=\"" + source.getContainerIdentifier()
				+ "\" file=\"userInterface.xml\"/>\n   </extension>\n</plugin>\n";
		// JarOutputStream writes the manifest as the jar's first entry; try-with-resources closes
		// the jar after both entries, also on failure.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(pluginXml.getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new JarEntry("userInterface.xml"));
			out.write(xml.toByteArray());
		}
	}

	@Override
	public Control getControl() {
		return m_viewer.getControl();
	}

	@Override
	public void setFocus() {
		m_viewer.getControl().setFocus();
	}

	/** Shows the contributions as they are now. */
	public void refresh() {
		// refresh may be called before createControl or after the tree is disposed, and does
		// nothing in either case.
		if (m_viewer != null && !m_viewer.getControl().isDisposed()) {
			m_viewer.refresh();
		}
	}
}
