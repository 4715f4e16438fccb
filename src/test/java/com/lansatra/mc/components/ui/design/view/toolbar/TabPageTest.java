/*
 * Checks TabPage.exportPlugin, which writes a tree path of tab descriptors into a plug-in jar, and
 * the PluginPropertiesDialog that names such a plug-in. The export helper builds the path with the
 * contribution as its first segment and writes the jar into a per-test temporary directory. It
 * then checks the manifest headers and the plugin.xml extension, and deserializes the contribution
 * file that the extension names. The first test compares two exports against the source tree,
 * showing that only the groups and tab on the path are copied and that the source is unchanged.
 * The second test opens the dialog without blocking and checks its layout in display coordinates.
 */
package com.lansatra.mc.components.ui.design.view.toolbar;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.ComponentModelTest;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** Exporting a tab as a plug-in jar. */
class TabPageTest {

	/**
	 * JUnit injects a fresh temporary directory for each test; both exports in one test write to
	 * the same p.jar path there.
	 */
	@TempDir
	Path m_dir;

	/**
	 * Sets the identifier and an upper-case name, so a test can tell an exported name (G1, T2)
	 * from the identifier it matches on.
	 */
	private static <T extends BaseDescriptor> T named(T d, String id) {
		d.setIdentifier(id);
		d.setName(id.toUpperCase());
		return d;
	}

	private static List<String> ids(List<? extends BaseDescriptor> list) {
		return list.stream().map(BaseDescriptor::getIdentifier).collect(Collectors.toList());
	}

	/** Exports the path given as identifiers below c and reads the jar's contribution back. */
	private UserInterfaceContribution export(UserInterfaceContribution c, Object... path) throws Exception {
		// The contribution comes first, followed by the given descriptors; for example, export(c,
		// g1, t2) gives the segments [c, g1, t2].
		Object[] segments = new Object[path.length + 1];
		segments[0] = c;
		System.arraycopy(path, 0, segments, 1, path.length);
		File file = m_dir.resolve("p.jar").toFile();
		TabPage.exportPlugin(new TreePath(segments), "my.tabs", "1.2.3", file);
		try (JarFile jar = new JarFile(file)) {
			Attributes a = jar.getManifest().getMainAttributes();
			// An OSGi symbolic name header may carry directives after a semicolon, so only the
			// part before the first semicolon is compared.
			assertEquals("my.tabs", a.getValue("Bundle-SymbolicName").split(";")[0]);
			assertEquals("1.2.3", a.getValue("Bundle-Version"));
			assertEquals("2", a.getValue("Bundle-ManifestVersion"));
			// The first extension element must carry the userInterfaces point and a userInterface
			// child. Its containerFilter copies the contribution's container identifier, and its
			// file attribute names the jar entry holding the serialized contribution.
			Element e = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(jar.getInputStream(jar.getEntry("plugin.xml"))).getElementsByTagName("extension").item(0);
			assertEquals("com.lansatra.mc.components.ui.userInterfaces", e.getAttribute("point"));
			Element ui = (Element) e.getElementsByTagName("userInterface").item(0);
			assertEquals("ed.x", ui.getAttribute("containerFilter"));
			return (UserInterfaceContribution) PersistenceToolkit
					.readObject(jar.getInputStream(jar.getEntry(ui.getAttribute("file"))));
		}
	}

	private static List<TabGroupDescriptor> groups(UserInterfaceContribution c) {
		return c.getUserInterface().getTabRepository().getGroups();
	}

	@Test
	void exportsOnlyTheSelectedTabInsideItsGroups() throws Exception {
		UserInterfaceContribution c = new UserInterfaceContribution();
		c.getContributionDescriptor().setContainerIdentifier("ed.x");
		TabGroupDescriptor g1 = named(new TabGroupDescriptor(), "g1");
		TabItemDescriptor t1 = named(new TabItemDescriptor(), "t1");
		TabItemDescriptor t2 = named(new TabItemDescriptor(), "t2");
		TabItemDescriptor t3 = named(new TabItemDescriptor(), "t3");
		TabGroupDescriptor s1 = named(new TabGroupDescriptor(), "s1");
		TabGroupDescriptor s2 = named(new TabGroupDescriptor(), "s2");
		g1.getTabs().addAll(List.of(t1, t2));
		s1.getTabs().add(t3);
		s2.getTabs().add(named(new TabItemDescriptor(), "t4"));
		g1.getGroups().addAll(List.of(s1, s2));
		groups(c).addAll(List.of(g1, named(new TabGroupDescriptor(), "g2")));

		// Path g1/t2: the export keeps g1 with only t2, dropping t1, the subgroups s1 and s2, and
		// the sibling group g2.
		UserInterfaceContribution e = export(c, g1, t2);
		assertEquals(List.of("g1"), ids(groups(e)));
		TabGroupDescriptor g = groups(e).get(0);
		assertEquals("G1", g.getName());
		assertEquals(List.of("t2"), ids(g.getTabs()));
		assertEquals("T2", g.getTabs().get(0).getName());
		assertTrue(g.getGroups().isEmpty());

		// Path g1/s1/t3: g1 keeps no tabs of its own, only the subgroup s1 with t3, and s2 is
		// dropped.
		g = groups(export(c, g1, s1, t3)).get(0);
		assertTrue(g.getTabs().isEmpty());
		assertEquals(List.of("s1"), ids(g.getGroups()));
		assertEquals(List.of("t3"), ids(g.getGroups().get(0).getTabs()));

		// The source is left as it was.
		assertEquals(List.of("g1", "g2"), ids(groups(c)));
		assertEquals(List.of("t1", "t2"), ids(g1.getTabs()));
		assertEquals(List.of("s1", "s2"), ids(g1.getGroups()));
	}

	/** The first control of the class below c, depth first. */
	private static <T extends Control> T find(Composite c, Class<T> type) {
		// Each child is checked before the search descends into it, so a matching composite wins
		// over matches inside it; null means nothing below c matched.
		for (Control child : c.getChildren()) {
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof Composite ? find((Composite) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void propertiesDialogShowsItsButtonsRightAlignedBelowTheFields() throws Exception {
		ComponentModelTest.startPlugin();
		Shell parent = new Shell();
		PluginPropertiesDialog dialog = new PluginPropertiesDialog(parent, new Object[] { named(new TabItemDescriptor(), "my tab") });
		// Without blocking, open returns at once, so the test can inspect the dialog and close it
		// itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Text id = find(dialog.getShell(), Text.class);
		// The identifier field is prefilled from the tab's name, with the space in "my tab" turned
		// into an underscore.
		assertEquals("com.lansatra.mc.flightrecorder.ext.my_tab", id.getText());
		Composite buttons = find(dialog.getShell(), Button.class).getParent();
		// Both rectangles are mapped to display coordinates, because the text and the button bar
		// have different parents.
		Rectangle text = id.getDisplay().map(id.getParent(), null, id.getBounds());
		Rectangle bar = id.getDisplay().map(buttons.getParent(), null, buttons.getBounds());
		// The bar must start below the text's bottom edge and end at or right of the text's right
		// edge; on failure the message prints both rectangles.
		assertTrue(bar.y > text.y + text.height && bar.x + bar.width >= text.x + text.width, bar + " " + text);
		dialog.close();
		parent.dispose();
	}
}
