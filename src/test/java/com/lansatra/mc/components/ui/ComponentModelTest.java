/*
 * Tests the component model outside OSGi. startPlugin boots ComponentsPlugin once per JVM against
 * a standalone extension registry. The tests then exercise service locators, UI scopes, the
 * component type registry, and GUIFactory building SWT controls from LayoutItem trees and from
 * sash and tab folder settings. Each test instance has its own Shell that hosts the built controls
 * and is disposed after the test. proxy supplies stub implementations of interfaces such as
 * components and bundle contexts.
 */
package com.lansatra.mc.components.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.components.ui.behaviors.IComponent;
import com.lansatra.mc.components.ui.components.*;
import com.lansatra.mc.components.ui.design.*;
import com.lansatra.mc.components.ui.design.tabfolder.*;
import com.lansatra.mc.components.ui.sash.*;
import com.lansatra.mc.components.ui.services.*;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.List;
import org.eclipse.core.runtime.*;
import org.eclipse.swt.custom.*;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.*;
import org.osgi.framework.BundleContext;

/** Services, scopes, the type registry and the UI built from layout items. */
public class ComponentModelTest {
	private final Shell m_shell = new Shell();

	/** A proxy of api; calls but hashCode and equals go to h (null for a boolean is false). */
	public static <T> T proxy(Class<T> api, InvocationHandler h) {
		// hashCode and equals are answered by identity, so proxies can be compared and kept in
		// collections without reaching h.
		return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, (p, m, a) -> switch (m.getName()) {
			case "hashCode" -> System.identityHashCode(p);
			case "equals" -> p == a[0];
			default -> {
				Object r = h.invoke(p, m, a);
				// Returning null for a primitive boolean from a proxy would fail with a
				// NullPointerException. Handlers that return nothing, such as a lambda ending in a
				// void call, are therefore turned into false for boolean methods.
				yield r == null && m.getReturnType() == boolean.class ? Boolean.FALSE : r;
			}
		}));
	}

	/** Starts ComponentsPlugin once per JVM on a non-OSGi registry filled from plugin.xml and extraXml. */
	public static void startPlugin(String... extraXml) throws Exception {
		// When the plugin is already running, the whole setup is skipped, including any extraXml
		// passed to this call.
		if (ComponentsPlugin.getDefault() != null) {
			return;
		}
		// One token serves as both master and user key of the registry, so the test may add
		// contributions with it.
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
		try (InputStream in = ComponentsPlugin.class.getResourceAsStream("/plugin.xml")) {
			// plugin.xml is contributed under the plug-in's own id, so its extension points and
			// built-in component types are declared as the plug-in's.
			registry.addContribution(in, ContributorFactorySimple.createContributor(ComponentsPlugin.PLUGIN_ID), false, "plugin", null, token);
		}
		for (String xml : extraXml) {
			// Extra contributions come from a separate contributor, "test", and can extend the
			// plug-in's extension points, as AbstractViewerComponentTest does.
			registry.addContribution(new ByteArrayInputStream(xml.getBytes("UTF-8")), ContributorFactorySimple.createContributor("test"), false, "test", null, token);
		}
		// The provider is set before start, so RegistryFactory.getRegistry() returns this registry
		// while the plugin starts.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		// The BundleContext proxy returns null for every method, and false for boolean ones.
		new ComponentsPlugin().start(proxy(BundleContext.class, (p, m, a) -> null));
	}

	@BeforeAll
	static void start() throws Exception {
		startPlugin();
	}

	@AfterEach
	void dispose() {
		// JUnit makes a new instance, and so a new Shell, for each test. Disposing the Shell frees
		// every control that test built.
		m_shell.dispose();
	}

	/** Logs initialize and dispose as "name+" and "name-". */
	private static IComponent component(List<String> log, String name) {
		// Any call other than hashCode or equals is logged: initialize as "name+", every other
		// method as "name-".
		return proxy(IComponent.class, (p, m, a) -> log.add(name + (m.getName().equals("initialize") ? "+" : "-")));
	}

	private static ComponentDescriptor cd(String type) {
		ComponentDescriptor cd = new ComponentDescriptor();
		cd.setTypeIdentifier(type);
		return cd;
	}

	private static LayoutItem item(LayoutItem parent, String type, String name, float weight) {
		LayoutItem li = new LayoutItem();
		li.setComponentDescriptor(cd(type));
		li.getComponentDescriptor().setName(name);
		// The weight is stored as a float in the layout data's setting. buildUI sizes siblings by
		// it, which buildUIFollowsLayoutItems checks as 1:3.
		PersistenceToolkit.getSetting(li.getLayoutData()).setChildObject("weight", weight);
		// A null parent makes the item a root.
		if (parent != null) {
			parent.add(li);
		}
		return li;
	}

	private static List<String> tabs(CTabFolder folder) {
		return Arrays.stream(folder.getItems()).map(CTabItem::getText).toList();
	}

	private static List<Control> nonSash(Composite c) {
		// A SashForm also holds Sash controls between its parts, so these are filtered out before
		// counting the parts.
		return Arrays.stream(c.getChildren()).filter(x -> !(x instanceof Sash)).toList();
	}

	private static ServiceLocator locator() {
		ServiceLocator locator = new ServiceLocator(null);
		// GUIFactory takes the UIScope that components join from the locator.
		locator.registerService(new UIScope(null));
		return locator;
	}

	@Test
	void serviceLocatorFirstWinsFallsBackAndDisposesDown() {
		List<String> log = new ArrayList<>();
		ServiceLocator root = new ServiceLocator(null);
		IServiceLocator child = root.createChildService();
		// The first registration under a key wins. The second returns false and its component is
		// never initialized, so only "a+" is logged.
		assertTrue(root.registerService("s", component(log, "a")));
		assertFalse(root.registerService("s", component(log, "b")));
		assertEquals(List.of("a+"), log);
		// A child with no service of its own under "s" falls back to its parent's.
		assertSame(root.getService("s"), child.getService("s"));
		// The child's own registration shadows the parent's service for the child.
		assertTrue(child.registerService("s", "own"));
		assertEquals("own", child.getService("s"));
		child.registerDisposable(component(log, "c"));
		root.registerDisposable(component(log, "r"));
		root.dispose();
		// Disposing the root first disposes the child's disposables ("c-"), then its own ("r-").
		// "a" was only registered as a service and logs no dispose.
		assertEquals(List.of("a+", "c-", "r-"), log);
		assertEquals(0, root.getChildren().length);
	}

	@Test
	void scopeQueries() {
		UIScope top = new UIScope(null), child = new UIScope(top), grandChild = new UIScope(child), other = new UIScope(top);
		top.addComponent("a");
		top.addComponent(1);
		child.addComponent("c");
		grandChild.addComponent("g");
		other.addComponent("o");
		// getCompatibles looks only at the scope's own components and filters them by type, so 1
		// is left out.
		assertEquals(List.of("a"), top.getCompatibles(String.class));
		// Ancestor lookup starts at the scope itself and goes outward: grandChild, then child,
		// then top.
		assertEquals(List.of("g", "c", "a"), grandChild.getComponentsInAncestorScopes(String.class));
		// The scope's own components come first, then each child scope's subtree in the order the
		// scopes were created: c and g under child, then o under other.
		assertEquals(List.of("a", "c", "g", "o"), top.getCompatiblesWithChildren(String.class));
		// Ancestors and descendants are included, but the sibling scope other is not. The result
		// is compared as a set because its order is not fixed here.
		assertEquals(Set.of("a", "c", "g"), Set.copyOf(child.getInAncestorAndChildrenScopes(String.class)));
		top.removeChildScope(other);
		// Once other is removed from top, "o" no longer appears in top's queries.
		assertEquals(List.of("a", "c", "g"), top.getAllComponents(String.class));
	}

	@Test
	void registryListsBuiltInTypes() {
		ComponentTypeRegistry registry = ComponentsPlugin.getDefault().getComponentTypeRegistry();
		List<ComponentTypeDescriptor> types = registry.getComponentTypeDescriptors();
		// The expected order is the order in which plugin.xml lists the types.
		assertEquals(List.of("mc.empty", "mc.layout.horizontal", "mc.layout.vertical", "mc.layout.folders", "mc.sash", "mc.tabfolder"),
				types.stream().map(ComponentTypeDescriptor::getId).toList());
		assertEquals(List.of(false, true, true, true, false, false), types.stream().map(ComponentTypeDescriptor::isContainer).toList());
		assertInstanceOf(SashConfigurer.class, registry.createConfigurer(cd("mc.sash")));
		// An unknown type has no configurer.
		assertNull(registry.createConfigurer(cd("x.unknown")));
		// The layout containers make no component of their own.
		assertNull(registry.createComponent(cd("mc.layout.vertical")));
	}

	@Test
	void buildUIFollowsLayoutItems() {
		// Tree: horizontal root with "a" (weight 1) and a vertical (weight 3). The vertical holds
		// a folders item with tabs "D" and an unnamed tab, followed by an item of an unknown type.
		LayoutItem root = item(null, "mc.layout.horizontal", "root", 1);
		item(root, "mc.empty", "a", 1);
		LayoutItem vertical = item(root, "mc.layout.vertical", "", 3);
		LayoutItem folders = item(vertical, "mc.layout.folders", "", 1);
		item(folders, "mc.empty", "D", 1);
		item(folders, "mc.empty", "", 1);
		item(vertical, "x.unknown", "", 1);
		ServiceLocator locator = locator();
		// The factory works on a child locator, so its scope is a child of the UIScope registered
		// in locator.
		GUIFactory factory = GUIFactory.createChildFactory(locator.createChildService());
		m_shell.setLayout(new FillLayout());
		m_shell.setSize(400, 300);
		Control[] top = ((Composite) factory.buildUI(m_shell, root)).getChildren();
		m_shell.layout(true, true);

		// Side by side 1:3, then the folder above the unknown type's empty composite.
		assertEquals(2, top.length);
		Rectangle a = top[0].getBounds(), v = top[1].getBounds();
		// Weights 1 and 3 split the 400 px width about 1:3, for example 100 px and 300 px. A
		// tolerance of 6 px allows for spacing and rounding.
		assertTrue(a.y == v.y && a.x < v.x && Math.abs(3 * a.width - v.width) <= 6, a + " " + v);
		Control[] inner = ((Composite) top[1]).getChildren();
		CTabFolder folder = (CTabFolder) inner[0];
		assertTrue(folder.getBounds().x == inner[1].getBounds().x && folder.getBounds().y < inner[1].getBounds().y);
		// The unknown type still gets a place in the layout, as a plain Composite.
		assertSame(Composite.class, inner[1].getClass());
		// The unnamed tab is shown as "Empty".
		assertEquals(List.of("D", "Empty"), tabs(folder));
		assertEquals(0, folder.getSelectionIndex());
		// Leaves with a component join the factory's scope, a child of the inherited one.
		UIScope scope = locator.getService(UIScope.class);
		assertTrue(scope.getCompatibles(EmptyComponent.class).isEmpty());
		// The three mc.empty leaves (a, D and the unnamed one) sit in the factory's child scope,
		// not in the inherited scope itself.
		assertEquals(3, scope.getCompatiblesWithChildren(EmptyComponent.class).size());
	}

	@Test
	void sashAndTabFolderSkipItemsWithoutComponent() {
		ServiceLocator locator = locator();
		FormToolkit toolkit = new FormToolkit(m_shell.getDisplay());
		locator.registerService(FormToolkit.class, toolkit);
		GUIFactory factory = new GUIFactory(locator);
		UIScope scope = locator.getService(UIScope.class);

		ComponentDescriptor sash = cd("mc.sash");
		SashItemRepository sashItems = sash.getComponentSettings().getChildObject("sashItemRepository", SashItemRepository.class);
		for (int w = 1; w <= 4; w++) {
			SashItemDescriptor sid = new SashItemDescriptor();
			sid.setWeight(w);
			// Weight 2 has no descriptor, and weight 4 is a container type that makes no
			// component. Only weights 1 and 3 produce controls.
			sid.setComponentDescriptor(w == 2 ? null : cd(w == 4 ? "mc.layout.vertical" : "mc.empty"));
			sashItems.getSashItems().add(sid);
		}
		SashForm form = (SashForm) factory.createComponentControl(m_shell, factory.createComponent(sash));
		assertEquals(2, nonSash(form).size());
		// SashForm reports weights scaled to sum to 1000: 1/(1+3)*1000 = 250 and 3/(1+3)*1000 =
		// 750.
		assertArrayEquals(new int[] { 250, 750 }, form.getWeights());
		assertEquals(2, scope.getCompatibles(EmptyComponent.class).size());
		nonSash(form).get(0).dispose();
		// Disposing a part's control removes its component from the scope.
		assertEquals(1, scope.getCompatibles(EmptyComponent.class).size());

		ComponentDescriptor tabs = cd("mc.tabfolder");
		TabFolderItemRepository tabItems = tabs.getComponentSettings().getChildObject("tabFolderItemRepository", TabFolderItemRepository.class);
		// "Four" is of a type that makes no component, so no control.
		for (String title : List.of("One", "Two", "Three", "Four")) {
			TabFolderItemDescriptor tid = new TabFolderItemDescriptor();
			tid.setTitle(title);
			tid.setComponentDescriptor(title.equals("Two") ? null : cd(title.equals("Four") ? "mc.layout.vertical" : "mc.empty"));
			tabItems.getTabFolderItems().add(tid);
		}
		CTabFolder folder = (CTabFolder) factory.createComponentControl(m_shell, factory.createComponent(tabs));
		assertEquals(List.of("One", "Three"), tabs(folder));
		// Only the two tabs with a component exist, and the first is selected.
		assertEquals(0, folder.getSelectionIndex());
		toolkit.dispose();
	}
}
