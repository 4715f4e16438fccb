/*
 * Checks LocalizationModel over a contribution whose group G holds tab T1 and a blank tab, and
 * whose subgroup S holds T3. setUp builds this tree fresh for every test and wraps it in a new
 * model. The model lists its strings in tree order: a group's name, then its tabs, then its
 * subgroups. The tests edit those strings through the model and check listing, duplicate keys,
 * properties export and import, clearing and saving. Save is the step that writes changes back
 * into the contribution, which createLocalizationList reads independently of the model.
 */
package com.lansatra.mc.components.ui.l10n;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.common.persistence.LocalizedString;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContribution;
import com.lansatra.mc.components.ui.tab.TabGroupDescriptor;
import com.lansatra.mc.components.ui.tab.TabItemDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Listing, exporting, importing, clearing and saving the strings of a contribution. */
class LocalizationModelTest {

	@TempDir
	Path m_dir;
	private UserInterfaceContribution m_contribution;
	private TabItemDescriptor m_t1;
	private LocalizationModel m_model;

	private static TabItemDescriptor tab(String name) {
		TabItemDescriptor t = new TabItemDescriptor();
		t.setName(name);
		return t;
	}

	/**
	 * Maps each string to its text in one locale; a string with no text there gives null, as the
	 * import test expects.
	 */
	private static List<String> texts(List<LocalizedString> strings, String locale) {
		return strings.stream().map(s -> s.getTextInLocale(locale)).collect(Collectors.toList());
	}

	@BeforeEach
	void setUp() {
		m_contribution = new UserInterfaceContribution();
		TabGroupDescriptor g = new TabGroupDescriptor();
		g.setName("G");
		m_t1 = tab("T1");
		// The second tab's name is a single space: a blank text that export skips but the string
		// list still holds.
		g.getTabs().addAll(List.of(m_t1, tab(" ")));
		TabGroupDescriptor s = new TabGroupDescriptor();
		s.setName("S");
		s.getTabs().add(tab("T3"));
		g.getGroups().add(s);
		m_contribution.getUserInterface().getTabRepository().getGroups().add(g);
		m_model = new LocalizationModel(m_contribution);
	}

	@Test
	void listsStringsInTreeOrder() {
		assertEquals(List.of("G", "T1", " ", "S", "T3"), texts(m_model.getStrings(), "default"));
		assertEquals(List.of(""), m_model.getUsedLocales());
		assertTrue(m_model.getDuplicateKeys().isEmpty());
	}

	@Test
	void duplicateKeysAreReportedOnce() {
		List<TabItemDescriptor> tabs = m_contribution.getUserInterface().getTabRepository().getGroups().get(0).getTabs();
		// Two working copies of T1 share its key, so that key appears three times, yet it must be
		// reported only once.
		tabs.add(PersistenceToolkit.createWorkingCopy(m_t1));
		tabs.add(PersistenceToolkit.createWorkingCopy(m_t1));
		m_model = new LocalizationModel(m_contribution);
		assertEquals(List.of(m_model.getStrings().get(1).getKey()), new ArrayList<>(m_model.getDuplicateKeys()));
	}

	@Test
	void exportWritesNonBlankTextsWithPlacement() throws Exception {
		File file = m_dir.resolve("x.properties").toFile();
		m_model.export("default", file);
		List<String> expected = new ArrayList<>();
		for (LocalizedString ls : m_model.getStrings()) {
			if (!ls.getTextInLocale("default").isBlank()) {
				// Each non-blank string gives three lines: a comment with its placement, key=text,
				// and an empty line.
				expected.addAll(List.of("# " + ls.getPlacementDescription(), ls.getKey() + "=" + ls.getTextInLocale("default"), ""));
			}
		}
		// Four non-blank texts (G, T1, S, T3) times three lines gives 12; the blank tab is left
		// out.
		assertEquals(12, expected.size());
		assertEquals(expected, Files.readAllLines(file.toPath()));
		// The placement description is not empty, so the comment line is longer than its "# "
		// prefix.
		assertTrue(expected.get(0).length() > 2);
	}

	@Test
	void importSetsOnlyPresentKeysAndAddsTheLocale() throws Exception {
		List<LocalizedString> strings = m_model.getStrings();
		File file = m_dir.resolve("sv.properties").toFile();
		// The file sets the keys of T1 (index 1) and T3 (index 4), plus one key the model does not
		// know, which import ignores.
		Files.writeString(file.toPath(), strings.get(1).getKey() + "=Flik 1\n" + strings.get(4).getKey()
				+ "=Flik 3\nunknown=x\n");
		int[] notified = {0};
		m_model.addObserver((o, arg) -> notified[0]++);
		// Queried before the import as well, so the later check shows that the list reflects the
		// import even after an earlier call.
		m_model.getUsedLocales();
		m_model.importForLocale(file, "sv");
		// One import sends exactly one notification to observers.
		assertEquals(1, notified[0]);
		assertEquals(List.of("", "sv"), m_model.getUsedLocales());
		assertEquals(Arrays.asList(null, "Flik 1", null, null, "Flik 3"), texts(strings, "sv"));
		assertEquals(List.of("G", "T1", " ", "S", "T3"), texts(strings, "default"));
		// Unknown keys add no strings, and the default texts stay as they were.
		assertEquals(5, strings.size());
	}

	@Test
	void clearEmptiesEveryLocale() {
		LocalizedString ls = m_model.getStrings().get(1);
		ls.setTextForLocale("sv", "Flik");
		// Empties the default and every other locale of this one string, and leaves the other
		// strings alone.
		m_model.clearText(ls);
		assertEquals("", ls.getTextInLocale("default"));
		assertEquals("", ls.getTextInLocale("sv"));
		assertEquals("S", m_model.getStrings().get(3).getTextInLocale("default"));
	}

	@Test
	void saveCommitsIntoTheOriginal() {
		m_model.getStrings().get(1).setTextForLocale("sv", "Flik 1");
		m_model.clearText(m_model.getStrings().get(0));
		// Built straight from the contribution, so it shows only what has been saved, not the
		// model's pending edits.
		List<LocalizedString> original = LocalizationModel.createLocalizationList(m_contribution);
		assertNull(original.get(1).getTextInLocale("sv"));
		assertEquals("G", original.get(0).getTextInLocale("default"));
		m_model.save();
		original = LocalizationModel.createLocalizationList(m_contribution);
		assertEquals("Flik 1", original.get(1).getTextInLocale("sv"));
		assertEquals("", original.get(0).getTextInLocale("default"));
		// Save writes into the existing descriptors: the first tab in the tree is still the same
		// m_t1 instance.
		assertSame(m_t1, m_contribution.getUserInterface().getTabRepository().getGroups().get(0).getTabs().get(0));
	}
}
