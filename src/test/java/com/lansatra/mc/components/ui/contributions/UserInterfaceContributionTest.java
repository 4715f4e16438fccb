/*
 * Tests the merging of extension contributions into user settings, and the writing, rotating and
 * clearing of the settings files. The settings directory points to a JUnit temporary directory
 * through a system property. An empty extension registry is installed when none exists, so the
 * only contributions are the ones the tests build.
 */
package com.lansatra.mc.components.ui.contributions;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.components.ui.tab.BaseDescriptor;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** User settings, extension merging and the settings files, in a plain JVM. */
class UserInterfaceContributionTest {

	@TempDir
	static Path s_dir;

	@BeforeAll
	static void setUp() throws Exception {
		// Set before any repository is made, so every settings file is read from and written to
		// the temporary directory.
		System.setProperty("mc.settings.dir", s_dir.toString());
		// No OSGi: an empty extension registry, so findContribution finds no extensions.
		if (RegistryFactory.getRegistry() == null) {
			Object token = new Object();
			IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		}
	}

	@AfterAll
	static void tearDown() {
		System.clearProperty("mc.settings.dir");
	}

	private static TabItemDescriptor tab(String id, String name) {
		TabItemDescriptor t = new TabItemDescriptor();
		t.setIdentifier(id);
		t.setName(name);
		return t;
	}

	private static TabGroupDescriptor group(String id, TabItemDescriptor... tabs) {
		TabGroupDescriptor g = new TabGroupDescriptor();
		g.setIdentifier(id);
		g.getTabs().addAll(List.of(tabs));
		return g;
	}

	private static List<TabGroupDescriptor> groups(UserInterfaceContribution c) {
		return c.getUserInterface().getTabRepository().getGroups();
	}

	private static List<String> ids(List<? extends BaseDescriptor> list) {
		return list.stream().map(BaseDescriptor::getIdentifier).collect(Collectors.toList());
	}

	@Test
	void mergeAddsNewGroupsAndMergesSameGroupRecursively() throws Exception {
		// With no settings file and no extensions, findContribution gives an empty user
		// contribution.
		UserInterfaceContribution user = new UserInterfaceContributionRepository().findContribution("ed.merge");
		TabGroupDescriptor mine = group("g1", tab("t1", "mine"));
		mine.getGroups().add(group("s1", tab("a", "a")));
		groups(user).add(mine);

		UserInterfaceContribution ext = new UserInterfaceContribution();
		TabGroupDescriptor theirs = group("g1", tab("t1", "theirs"), tab("t2", "new"));
		theirs.getGroups().add(group("s1", tab("b", "b")));
		theirs.getGroups().add(group("s2"));
		groups(ext).add(theirs);
		groups(ext).add(group("g2", tab("t3", "other")));

		// Groups are matched by identifier. g1 exists on both sides, so it is merged: the user's
		// t1 keeps the name "mine", t2 is appended, s1 is merged recursively (a, then b), and s2
		// is added. g2 exists only in the extension and is appended.
		UserInterfaceContributionMerger.merge(ext, user);

		assertEquals(List.of("g1", "g2"), ids(groups(user)));
		TabGroupDescriptor g1 = groups(user).get(0);
		assertEquals(List.of("t1", "t2"), ids(g1.getTabs()));
		assertEquals("mine", g1.getTabs().get(0).getName());
		assertEquals(List.of("s1", "s2"), ids(g1.getGroups()));
		assertEquals(List.of("a", "b"), ids(g1.getGroups().get(0).getTabs()));
		assertEquals(List.of("t3"), ids(groups(user).get(1).getTabs()));
	}

	@Test
	void persistRotatesAndClearStartsFresh() throws Exception {
		String id = "ed.files";
		UserInterfaceContributionRepository repository = new UserInterfaceContributionRepository();
		UserInterfaceContribution c = repository.findContribution(id);
		assertTrue(groups(c).isEmpty());
		groups(c).add(group("g1", tab("t1", "first")));
		SettingsFileToolkit.persistContribution(c);
		File xml = SettingsFileToolkit.getUserSettingsFile(id);
		File bak = SettingsFileToolkit.getBackupUserSettingsFile(id);
		assertTrue(xml.exists());
		// The first persist writes only the settings file, since there is no earlier file to back
		// up.
		assertFalse(bak.exists());
		String first = Files.readString(xml.toPath());

		groups(c).add(group("g2"));
		SettingsFileToolkit.persistContribution(c);
		// The second persist keeps the earlier file's content as the backup and leaves no new-file
		// behind.
		assertEquals(first, Files.readString(bak.toPath()));
		assertFalse(SettingsFileToolkit.getNewUserSettingsFile(id).exists());
		UserInterfaceContribution saved = UserInterfaceContributionFactory.createFromUserSettings(id);
		assertEquals(List.of("g1", "g2"), ids(groups(saved)));
		assertEquals("first", groups(saved).get(0).getTabs().get(0).getName());
		// The repository returns the same cached contribution for an identifier.
		assertSame(c, repository.findContribution(id));

		repository.clearUserSettings(id);
		// Clearing deletes both the settings file and its backup.
		assertFalse(xml.exists());
		assertFalse(bak.exists());
		UserInterfaceContribution fresh = repository.findContribution(id);
		// Clearing also drops the cached contribution, so the next lookup builds a new, empty one.
		assertNotSame(c, fresh);
		assertTrue(groups(fresh).isEmpty());
	}
}
