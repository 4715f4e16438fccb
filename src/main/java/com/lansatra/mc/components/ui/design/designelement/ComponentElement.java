/*
 * Builds and keeps the design-mode widgets for one LayoutItem; create must run first and makes an
 * outer composite holding a label and a client area, in which child elements later create their
 * own controls. The SelectionContext obtained from the locator is shared state: the border painter
 * reads it, and setSelected writes it after bringing every enclosing folder tab to the front.
 * refresh updates the label, recurses into the child elements and relays out the whole subtree.
 * The label's text and icon come from the plug-in's component type registry when the plug-in is
 * running.
 */
package com.lansatra.mc.components.ui.design.designelement;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.components.ui.design.LayoutToolkit;
import com.lansatra.mc.components.ui.design.SelectionContext;
import com.lansatra.mc.components.ui.design.actions.AssignComponentAction;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.ui.layout.SimpleLayout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * The design-mode control of one LayoutItem: a bordered composite with the component's type and
 * display name, and a client area that lays the children out by their LayoutData. The border is
 * highlighted while the element is selected.
 */
public class ComponentElement implements IDesignElement {
	/**
	 * Child elements in the order they were added; getChildren hands out this list itself, so
	 * callers see later additions.
	 */
	private final List<IDesignElement> m_children = new ArrayList<IDesignElement>();
	private IDesignElement m_parent;
	private LayoutItem m_item;
	private IServiceLocator m_locator;
	private SelectionContext m_context;
	private Composite m_control;
	private CLabel m_label;
	private Composite m_client;

	public void create(IDesignElement parent, LayoutItem item, IServiceLocator locator) {
		m_parent = parent;
		m_item = item;
		m_locator = locator;
		// Every element created with the same locator compares itself against the same selected
		// object.
		m_context = locator.getService(SelectionContext.class);
		// The control goes into the parent's client area, so the parent must already be created;
		// for a RootElement that area is the tab's container.
		m_control = new Composite(parent.getClientArea(), SWT.NONE);
		m_control.setLayout(GridLayoutFactory.fillDefaults().margins(3, 3).spacing(2, 2).create());
		m_control.addPaintListener(this::paintBorder);
		m_label = new CLabel(m_control, SWT.NONE);
		m_label.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
		// m_item is already set here, so createClientArea overrides may read it; TabElement puts a
		// tab folder in its place.
		m_client = createClientArea(m_control);
		m_client.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
		hookMenu();
		updateLabel();
	}

	/**
	 * The client area: a composite laying the children out along the type's axis.
	 */
	protected Composite createClientArea(Composite parent) {
		Composite client = new Composite(parent, SWT.NONE);
		// A vertical item type stacks the children top to bottom, any other type left to right.
		client.setLayout(new SimpleLayout(m_item.getType().isVertical() ? SWT.VERTICAL : SWT.HORIZONTAL));
		return client;
	}

	private void paintBorder(PaintEvent e) {
		Point size = m_control.getSize();
		boolean selected = isSelected();
		e.gc.setForeground(m_control.getDisplay().getSystemColor(
				selected ? SWT.COLOR_LIST_SELECTION : SWT.COLOR_WIDGET_NORMAL_SHADOW));
		e.gc.setLineWidth(selected ? 3 : 1);
		// The selected border is 3 pixels wide, so it is inset by 1 and shrunk by 3 to stay inside
		// the control; for a 100x50 control the selected rectangle is (1, 1, 97, 47) and the plain
		// one (0, 0, 99, 49).
		e.gc.drawRectangle(selected ? 1 : 0, selected ? 1 : 0, size.x - (selected ? 3 : 1), size.y
				- (selected ? 3 : 1));
	}

	/**
	 * The context menu assigns any registered component type to the element's item.
	 */
	private void hookMenu() {
		final MenuManager manager = new MenuManager();
		// The menu is emptied before each showing and the listener refills it from the registry,
		// so each showing lists the types registered at that moment.
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener((IMenuManager m) -> {
			for (ComponentTypeDescriptor type : ComponentsPlugin.getDefault().getComponentTypeRegistry()
					.getComponentTypeDescriptors()) {
				m.add(new AssignComponentAction(m_locator, this, type));
			}
		});
		Menu menu = manager.createContextMenu(m_control);
		// The same menu is set on the label and the client area as well, so a right-click on any
		// of the three opens it.
		for (Control c : new Control[] {m_control, m_label, m_client}) {
			c.setMenu(menu);
		}
		// The menu manager lives as long as the control and is disposed with it.
		m_control.addDisposeListener(e -> manager.dispose());
	}

	private static ComponentTypeDescriptor getTypeDescriptor(LayoutItem item) {
		ComponentsPlugin plugin = ComponentsPlugin.getDefault();
		// Without the running plug-in (plain tests) no registry exists: the identifier is shown.
		return plugin == null ? null : plugin.getComponentTypeRegistry().getComponentTypeDescriptor(
				item.getComponentDescriptor().getTypeIdentifier());
	}

	private void updateLabel() {
		m_label.setText(getText());
		m_label.setImage(getImage());
	}

	public void addElement(IDesignElement element) {
		m_children.add(element);
	}

	public List<IDesignElement> getChildren() {
		return m_children;
	}

	public IDesignElement getParentElement() {
		return m_parent;
	}

	public Control getControl() {
		return m_control;
	}

	public Composite getClientArea() {
		return m_client;
	}

	public LayoutItem getLayoutItem() {
		return m_item;
	}

	public void setSelected() {
		// An element inside a folder is brought to the front first.
		for (Control c = m_control; c.getParent() != null; c = c.getParent()) {
			if (c.getParent() instanceof CTabFolder) {
				for (CTabItem tab : ((CTabFolder) c.getParent()).getItems()) {
					if (tab.getControl() == c) {
						((CTabFolder) c.getParent()).setSelection(tab);
					}
				}
			}
		}
		// The folders are switched first, so the element is visible once it becomes the shared
		// context's selected object.
		m_context.setSelectedObject(this);
	}

	public boolean isSelected() {
		// Identity comparison: only this exact element instance counts as selected.
		return m_context.getSelectedObject() == this;
	}

	public void refresh() {
		updateLabel();
		for (IDesignElement child : m_children) {
			child.refresh();
		}
		// layout(true, true) relays out all descendants, since changed label texts may change
		// sizes further down.
		m_control.layout(true, true);
	}

	/**
	 * The type's name and the display name, or the display name alone when it is the type's name.
	 */
	public String getText() {
		ComponentTypeDescriptor type = getTypeDescriptor(m_item);
		String typeName = type != null ? type.getName() : m_item.getComponentDescriptor().getTypeIdentifier();
		String name = LayoutToolkit.getDisplayName(m_item);
		// A type named "Button" with display name "OK" gives "Button: OK", while display name
		// "Button" gives just "Button"; without a descriptor the type identifier takes the type
		// name's place.
		return name.equals(typeName) ? name : typeName + ": " + name; //$NON-NLS-1$
	}

	public Image getImage() {
		ComponentTypeDescriptor type = getTypeDescriptor(m_item);
		// Null when the plug-in is not running or the registry knows no descriptor for the
		// identifier.
		return type != null ? type.getIcon() : null;
	}
}
