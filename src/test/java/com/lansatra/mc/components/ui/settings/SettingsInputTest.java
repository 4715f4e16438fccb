/*
 * Checks two settings inputs against a shared display, with a fresh shell for each test. FileInput
 * is checked by writing a path into a Setting and asking hasValidData under different combinations
 * of mustExist, allowDirectory and allowFile. UnitInput is built inside an InputPanel. Changing
 * its first combo's selection must update the setting's content type and refill the second combo
 * with that type's display units.
 */
package com.lansatra.mc.components.ui.settings;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.unit.ContentType;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a plain JVM with a display (Xvfb). */
class SettingsInputTest {
	/**
	 * Static, so the display set in BeforeAll serves every test.
	 */
	private static Display display;
	private Shell shell;

	@BeforeAll
	static void display() {
		display = Display.getDefault();
	}

	@BeforeEach
	void shell() {
		shell = new Shell(display);
	}

	@AfterEach
	void dispose() {
		shell.dispose();
	}

	/**
	 * Appends matches to found depth first, searching inside composites as well, and returns the
	 * same list.
	 */
	private static <T extends Widget> List<T> find(Composite root, Class<T> type, List<T> found) {
		for (Control c : root.getChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				find((Composite) c, type, found);
			}
		}
		return found;
	}

	/**
	 * Points a new Setting's path child at the file and reports whether the input accepts it.
	 */
	private static boolean valid(FileInput input, File file) {
		Setting s = new Setting("s");
		s.setChildObject("path", file.getAbsolutePath());
		input.setSetting(s);
		return input.hasValidData();
	}

	@Test
	void fileInputRules(@TempDir Path dir) throws Exception {
		File missing = dir.resolve("missing.txt").toFile();
		File file = dir.resolve("file.txt").toFile();
		assertTrue(file.createNewFile());
		FileInput input = new FileInput("path", "Path");
		// With the default flags a missing file passes; existence is checked only after
		// setMustExist(true).
		assertTrue(valid(input, missing));
		input.setMustExist(true);
		assertFalse(valid(input, missing));
		assertTrue(valid(input, file));
		// A directory also passes by default, until setAllowDirectory(false).
		assertTrue(valid(input, dir.toFile()));
		input.setAllowDirectory(false);
		assertFalse(valid(input, dir.toFile()));
		assertTrue(valid(input, file));
		input.setAllowDirectory(true);
		input.setAllowFile(false);
		assertFalse(valid(input, file));
		assertTrue(valid(input, dir.toFile()));
	}

	@Test
	void unitInputRefreshesDisplayUnits() {
		Setting setting = new Setting("s");
		InputPanel panel = new InputPanel(shell, setting, List.of(new UnitInput("unit", false)));
		List<Combo> combos = find((Composite) panel.getControl(), Combo.class, new ArrayList<Combo>());
		ContentType[] types = ContentType.values();
		// Before any selection is made, the setting already holds the first content type's key.
		assertEquals(types[0].getKey(), setting.getChild("unit").getChildObject("contentType", String.class));
		assertArrayEquals(types[0].createDisplayUnitMap().values().toArray(), combos.get(1).getItems());
		combos.get(0).select(1);
		// select sends no event, so Selection is fired by hand for the listener to update the
		// setting and the unit combo.
		combos.get(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(types[1].getKey(), setting.getChild("unit").getChildObject("contentType", String.class));
		assertArrayEquals(types[1].createDisplayUnitMap().values().toArray(), combos.get(1).getItems());
	}
}
