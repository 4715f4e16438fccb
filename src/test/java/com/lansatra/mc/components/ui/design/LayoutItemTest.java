package com.lansatra.mc.components.ui.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lansatra.mc.common.persistence.History;
import com.lansatra.mc.common.persistence.PersistenceToolkit;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LayoutItemTest {

	private static LayoutItem item(LayoutItem parent, String name) {
		LayoutItem li = new LayoutItem();
		li.getComponentDescriptor().setName(name);
		if (parent != null) {
			parent.add(li);
		}
		return li;
	}

	/** Names, selection marks and structure of a tree, e.g. "r[a* b[c ] ]". */
	private static String shape(LayoutItem li) {
		StringBuilder b = new StringBuilder(li.getComponentDescriptor().getName());
		b.append(li.isSelected() ? "*" : "").append('[');
		for (LayoutItem c : li.getChildren()) {
			b.append(shape(c)).append(' ');
		}
		return b.append(']').toString();
	}

	@Test
	void childrenListIsLive() {
		LayoutItem root = item(null, "r");
		LayoutItem a = item(root, "a");
		List<LayoutItem> children = root.getChildren();
		assertSame(children, root.getChildren());
		children.add(new LayoutItem());
		assertEquals(2, root.getChildren().size());
		assertSame(a, root.getChildren().get(0));
	}

	@Test
	void createBeforeAndAfterInsertAtTheirPlace() {
		LayoutItem root = item(null, "r");
		LayoutItem a = item(root, "a");
		LayoutItem b = item(root, "b");
		LayoutItem c = item(root, "c");
		LayoutItem x = root.createBefore(b);
		assertEquals(List.of(a, x, b, c), root.getChildren());
		LayoutItem y = root.createAfter(a);
		assertEquals(List.of(a, y, x, b, c), root.getChildren());
		LayoutItem z = root.createAfter(c);
		assertEquals(List.of(a, y, x, b, c, z), root.getChildren());
	}

	@Test
	void selection() {
		LayoutItem li = new LayoutItem();
		assertFalse(li.isSelected());
		li.setSelected();
		assertTrue(li.isSelected());
		li.cleartSelection();
		assertFalse(li.isSelected());
	}

	@Test
	void committedWorkingCopyShowsInOriginal() {
		LayoutItem root = item(null, "r");
		LayoutItem a = item(root, "a");
		LayoutItem copy = PersistenceToolkit.createWorkingCopy(root);
		assertNotSame(root, copy);
		assertEquals(shape(root), shape(copy));
		item(copy.getChildren().get(0), "c");
		copy.createAfter(copy.getChildren().get(0)).getComponentDescriptor().setName("b");
		assertEquals("r[a[] ]", shape(root));
		PersistenceToolkit.commit(copy);
		assertEquals("r[a[c[] ] b[] ]", shape(root));
		assertSame(a, root.getChildren().get(0));
	}

	@Test
	void exportedFileReadsBackAsSameTree(@TempDir Path dir) throws Exception {
		LayoutItem root = item(null, "r");
		item(item(root, "a"), "c").setSelected();
		item(root, "b");
		File file = dir.resolve("tree.xml").toFile();
		PersistenceToolkit.exportObjectToFile(root, file);
		LayoutItem read = (LayoutItem) PersistenceToolkit.importObjectFromFile(file);
		assertNotSame(root, read);
		assertEquals("r[a[c*[] ] b[] ]", shape(read));
	}

	@Test
	void historyRestoresEarlierStateIntoSameRoot() {
		LayoutItem root = item(null, "r");
		LayoutItem a = item(root, "a");
		History<String> history = new History<String>(root);
		history.saveState("initial");
		item(root, "b");
		a.getComponentDescriptor().setName("a2");
		history.saveState("added");
		history.setState(history.getStates().get(0));
		assertEquals("r[a[] ]", shape(root));
		assertSame(a, root.getChildren().get(0));
		assertTrue(history.getStates().get(1).isRedoState());
		assertEquals("initial", history.getCurrentState().getObject());
		history.setState(history.getStates().get(1));
		assertEquals("r[a2[] b[] ]", shape(root));
	}
}
