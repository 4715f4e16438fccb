/*
 * Checks the master/detail table that SashConfigurer builds for a sash component's items, with a
 * display and the plug-in started once for the whole class. The test finds the table and the add,
 * remove, up and down buttons by their order in the widget tree. It drives them by sending
 * Selection events and then dispatching pending events. Adding opens a wizard dialog, so the add
 * helper queues code with asyncExec that answers the dialog. The item list is read from the
 * SashItemRepository stored in the descriptor's settings.
 */
package com.lansatra.mc.components.ui.sash;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.components.ui.ComponentModelTest;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.settings.MasterDetailInput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;

/** The sash items' master/detail table as SashConfigurer builds it; a plain JVM with a display (Xvfb). */
class SashConfigurerTest {
	/**
	 * Display.getDefault gives the shared display; each test instance makes its own shell on it,
	 * which is disposed after the test.
	 */
	private final Display m_display = Display.getDefault();
	private final Shell m_shell = new Shell(m_display);

	@BeforeAll
	static void start() throws Exception {
		ComponentModelTest.startPlugin();
	}

	@AfterEach
	void dispose() {
		m_shell.dispose();
	}

	/**
	 * Collects every match depth first, with a composite both counted and searched, so callers can
	 * pick a widget by index.
	 */
	private static <T extends Widget> List<T> find(Composite root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control c : root.getChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				found.addAll(find((Composite) c, type));
			}
		}
		return found;
	}

	/**
	 * In SWT, setSelection fires no event, so a Selection event naming the item is sent by hand.
	 */
	private void select(Table table, int index) {
		table.setSelection(index);
		Event e = new Event();
		e.item = table.getItem(index);
		table.notifyListeners(SWT.Selection, e);
	}

	private void click(Button b) {
		b.notifyListeners(SWT.Selection, new Event());
		// Runs every pending event, including asyncExec code and work the listener queued, before
		// returning.
		while (m_display.readAndDispatch()) {
		}
	}

	/** Add, answering the type chooser with its row named type; returns the rows it offered. */
	private List<String> add(Button add, String type) {
		List<String> offered = new ArrayList<String>();
		// Queued before the click, so it runs while the wizard is open: it records the offered
		// types, picks the named one and presses Finish.
		m_display.asyncExec(() -> {
			// The wizard's shell is found through the WizardDialog set as its data.
			Shell dialog = Arrays.stream(m_display.getShells()).filter(s -> s.getData() instanceof WizardDialog).findFirst().get();
			Table types = find(dialog, Table.class).get(0);
			Arrays.stream(types.getItems()).forEach(i -> offered.add(i.getText()));
			select(types, offered.indexOf(type));
			// Finish is the button whose data equals the FINISH_ID button id.
			click(find(dialog, Button.class).stream().filter(b -> Integer.valueOf(IDialogConstants.FINISH_ID).equals(b.getData())).findFirst().get());
		});
		click(add);
		return offered;
	}

	@Test
	void itemsAddedMovedEditedRemoved() {
		ComponentDescriptor sash = new ComponentDescriptor();
		sash.setTypeIdentifier("mc.sash");
		SashConfigurer configurer = new SashConfigurer();
		configurer.initialize(sash);
		MasterDetailInput mdi = (MasterDetailInput) configurer.createPart(m_shell);
		List<SashItemDescriptor> items = ((SashItemRepository) sash.getComponentSettings()
				.getChildObject(SashItemRepository.SASH_ITEM_REPOSITORY, SashItemRepository.class)).getSashItems();
		Table table = find(mdi, Table.class).get(0);
		List<Button> b = find(mdi, Button.class);
		// The indexes follow the buttons' order in the widget tree, so reordering the panel's
		// buttons breaks them.
		Button add = b.get(0), remove = b.get(1), up = b.get(2), down = b.get(3);
		// With nothing selected, only add is enabled.
		assertFalse(remove.isEnabled() || up.isEnabled() || down.isEnabled());

		// The chooser offers no layout container: a sash item needs a component.
		assertEquals(List.of("Empty", "Sash", "Tab Folder"), add(add, "Empty"));
		add(add, "Sash");
		add(add, "Tab Folder");
		assertEquals(List.of("mc.empty", "mc.sash", "mc.tabfolder"),
				items.stream().map(i -> i.getComponentDescriptor().getTypeIdentifier()).toList());
		SashItemDescriptor last = items.get(2);
		// The newly added item, the last of three, is selected, so down is disabled.
		assertSame(last, table.getItem(table.getSelectionIndex()).getData());
		assertTrue(up.isEnabled() && remove.isEnabled());
		assertFalse(down.isEnabled());

		// A moved item stays selected, so the detail panel and the buttons act on it.
		click(up);
		click(up);
		assertSame(last, items.get(0));
		assertSame(last, table.getItem(table.getSelectionIndex()).getData());
		assertFalse(up.isEnabled());
		assertTrue(down.isEnabled());
		Text weight = find(mdi, Text.class).get(0);
		weight.setText("42");
		assertEquals(42, last.getWeight());
		// 5000 lies outside 1 to 1000, so the status becomes an error and the weight stays at 42.
		weight.setText("5000");
		assertEquals(IStatus.ERROR, mdi.getStatus().getSeverity());
		assertEquals("Weight: a whole number from 1 to 1000", mdi.getStatus().getMessage());
		assertEquals(42, last.getWeight());
		click(remove);
		// Remove acts on the selected item, the one that was moved to the top.
		assertEquals(2, items.size());
		assertFalse(items.contains(last));
	}
}
