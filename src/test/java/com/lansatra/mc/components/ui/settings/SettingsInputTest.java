package com.lansatra.mc.components.ui.settings;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.unit.ContentType;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.*;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a plain JVM with a display (Xvfb). */
class SettingsInputTest {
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

	private static void click(Button b) {
		b.notifyListeners(SWT.Selection, new Event());
		while (display.readAndDispatch()) {
		}
	}

	/** A model object whose Setting PersistenceToolkit finds. */
	static final class Item {
		final Setting setting = new Setting("item");
		static {
			com.lansatra.mc.common.persistence.PersistenceToolkit.registerFetcher(Item.class, i -> i.setting);
		}
	}

	private final List<Object> m_items = new ArrayList<Object>();

	private IMasterDetailFactory factory() {
		return new IMasterDetailFactory() {
			public List<IInput> createMainInputs() { return new ArrayList<IInput>(); }
			public IInput createDetailBaseInput(Shell s) { return null; }
			public List<Object> createDetailList() { return m_items; }
			public List<IInput> createDetailInput() { return new ArrayList<IInput>(List.of(new IntegerInput("weight", "Weight", 1, 1000))); }
			public String createMasterTableTitle() { return "Items"; }
			public List<Object> createNew(Shell s) { return new ArrayList<Object>(List.of(new Item())); }
			public StructuredViewer createTableViewer(Composite parent) {
				TableViewer v = new TableViewer(parent, SWT.SINGLE);
				v.setContentProvider(ArrayContentProvider.getInstance());
				return v;
			}
			public String createSpecificTitle() { return null; }
			public List<IInput> createSpecific() { return new ArrayList<IInput>(); }
		};
	}

	@Test
	void masterDetail() {
		MasterDetailInput mdi = new MasterDetailInput(shell, new Setting("root"), factory());
		List<Button> b = find(mdi, Button.class, new ArrayList<Button>());
		Button add = b.get(0), remove = b.get(1), up = b.get(2), down = b.get(3);
		assertFalse(remove.isEnabled() || up.isEnabled() || down.isEnabled());
		click(add);
		assertEquals(1, m_items.size());
		assertTrue(remove.isEnabled());
		assertFalse(up.isEnabled() || down.isEnabled());
		click(add);
		Object second = m_items.get(1);
		assertTrue(up.isEnabled());
		assertFalse(down.isEnabled());
		click(up);
		assertSame(second, m_items.get(0));
		assertFalse(up.isEnabled());
		assertTrue(down.isEnabled());
		Text weight = find(mdi, Text.class, new ArrayList<Text>()).get(0);
		weight.setText("42");
		assertEquals(42, ((Item) second).setting.getChildObject("weight", Integer.class));
		weight.setText("0");
		assertEquals(IStatus.ERROR, mdi.getStatus().getSeverity());
		assertEquals(42, ((Item) second).setting.getChildObject("weight", Integer.class));
		click(down);
		assertSame(second, m_items.get(1));
		click(remove);
		assertEquals(1, m_items.size());
		assertFalse(m_items.contains(second));
	}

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
		assertTrue(valid(input, missing));
		input.setMustExist(true);
		assertFalse(valid(input, missing));
		assertTrue(valid(input, file));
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
		assertEquals(types[0].getKey(), setting.getChild("unit").getChildObject("contentType", String.class));
		assertArrayEquals(types[0].createDisplayUnitMap().values().toArray(), combos.get(1).getItems());
		combos.get(0).select(1);
		combos.get(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(types[1].getKey(), setting.getChild("unit").getChildObject("contentType", String.class));
		assertArrayEquals(types[1].createDisplayUnitMap().values().toArray(), combos.get(1).getItems());
	}

	@Test
	void integerRange() {
		Setting setting = new Setting("s");
		IntegerInput input = new IntegerInput("n", "N", 1, 10);
		InputPanel panel = new InputPanel(shell, setting, List.of(input));
		List<IStatus> fired = new ArrayList<IStatus>();
		input.addStatusListener(fired::add);
		Text text = find((Composite) panel.getControl(), Text.class, new ArrayList<Text>()).get(0);
		text.setText("5");
		assertSame(IInput.STATUS_SETTING_CHANGE, fired.get(fired.size() - 1));
		assertEquals(5, setting.getChildObject("n", Integer.class));
		for (String bad : new String[] { "0", "11", "x" }) {
			text.setText(bad);
			assertEquals(IStatus.ERROR, fired.get(fired.size() - 1).getSeverity());
			assertEquals(IStatus.ERROR, panel.getStatus().getSeverity());
		}
		assertEquals(5, setting.getChildObject("n", Integer.class));
		text.setText("10");
		assertTrue(panel.getStatus().getSeverity() < IStatus.ERROR);
		assertEquals(10, setting.getChildObject("n", Integer.class));
	}
}
