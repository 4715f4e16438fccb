/*
 * Paints one layout item as a double-buffered canvas in the designer: a filled, bordered frame
 * whose colours show whether this item or the item of any enclosing canvas is selected. A canvas
 * with no child controls also gets text rows describing its layout and component, plus a centred
 * type icon. Selection is shared through a SelectionContext, and mouse clicks reach
 * getParentToSelect and setSelected through a LayoutItemClickListener. Each canvas owns a
 * SectionSite with its own SelectionProvider and ties the site to its focus. An observer on the
 * layout item repaints the canvas on each change and is removed when the canvas is disposed.
 */
package com.lansatra.mc.components.ui.design;

import com.lansatra.mc.components.ui.ComponentsPlugin;
import com.lansatra.mc.components.ui.components.ComponentDescriptor;
import com.lansatra.mc.components.ui.components.ComponentTypeDescriptor;
import com.lansatra.mc.components.ui.messages.internal.Messages;
import com.lansatra.mc.components.ui.services.IServiceLocator;
import com.lansatra.mc.core.CorePlugin;
import com.lansatra.mc.core.layout.SimpleLayout;
import com.lansatra.mc.core.site.SectionSite;
import com.lansatra.mc.core.site.SiteFocusListener;
import com.lansatra.mc.core.ui.SelectionProvider;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.forms.FormColors;

/**
 * 
 * Descriptor of the composite layout item. The paint methods draw frame of layout and description
 * text
 * 
 */

public final class LayoutItemCanvas extends Canvas {
	private final LayoutItem m_layoutItem;
	private final IServiceLocator m_locator;
	private final SectionSite m_site;
	private final SelectionProvider m_selectionProvider;
	/**
	 * Set only when the SWT parent is itself a LayoutItemCanvas; null marks the outermost canvas
	 * and ends the recursion in getParentToSelect and isSelectedOrParent.
	 */
	private LayoutItemCanvas m_layoutParent;
	private SelectionContext m_selectionContext;

	/**
	 * Constructor
	 * 
	 * @param selectionContext
	 *            the shared selection context
	 * @param parent
	 *            component's parent
	 * @param item
	 *            the layout to be described
	 * @param locator
	 *            the service locator
	 */
	public LayoutItemCanvas(SelectionContext selectionContext, Composite parent, LayoutItem item, IServiceLocator locator) {
		// paint fills the whole client area itself, so background clearing is turned off.
		super(parent, SWT.BORDER | SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		if (parent instanceof LayoutItemCanvas) {
			m_layoutParent = (LayoutItemCanvas) parent;
		} else {
			m_layoutParent = null;
		}
		m_layoutItem = item;
		m_selectionContext = selectionContext;
		m_locator = locator;
		// The site and provider must exist before hookListeners, because the focus listener wraps
		// m_site.
		m_site = new SectionSite("layoutItem", (IWorkbenchPartSite) locator.getService("workbenchPartSite"), locator);
		m_selectionProvider = new SelectionProvider();
		m_site.setSelectionProvider(m_selectionProvider);
		hookListeners();
	}

	LayoutItemCanvas getLayoutParent() {
		return m_layoutParent;
	}

	/**
	 * For nested canvases A > B > C, clicks on C cycle the selection outward. The first click
	 * finds nothing selected, reaches A with no layout parent and returns null, so C selects
	 * itself. The second click finds C selected and returns B. The third finds B selected through
	 * the recursion and returns A. The fourth returns null again and selects C.
	 */
	public LayoutItemCanvas getParentToSelect() {
		if (getLayoutParent() != null) {
			if (isSelected()) {
				return getLayoutParent();
			} else {
				return getLayoutParent().getParentToSelect();
			}
		} else {
			return null;
		}
	}

	private void hookListeners() {
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e);
			}
		});

		// Constructing the listener registers its mouse listener on this canvas, so the instance
		// need not be kept.
		new LayoutItemClickListener(this, m_layoutItem, m_locator);

		final Observer observer = new Observer() {
			public void update(Observable o, Object arg) {

				// Any notification from the layout item repaints the canvas, whatever its
				// argument.
				redraw();
				setRedraw(true);

			}
		};

		m_layoutItem.addObserver(observer);

		addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				// Removing the observer on dispose stops the layout item from notifying a disposed
				// canvas.
				m_layoutItem.deleteObserver(observer);
			}

		});

		addFocusListener(new SiteFocusListener(m_site));
	}

	/**
	 * Paint component's frame and description text
	 * 
	 * @param e
	 *            the PaintEvent
	 */
	public void paint(PaintEvent e) {
		Display display = e.display;
		GC gc = e.gc;

		// Painting is layered: the whole area in form colours, then the frame in the
		// selection-dependent colours, then the text and icon.
		fillBackground(CorePlugin.getDefault().getFormColors(display), gc);

		setGcColors(gc);

		Rectangle client = createInset(getClientArea(), 10);

		gc.fillRectangle(client);
		gc.drawRectangle(client); // draws the border

		// Text and icon are drawn only on leaf canvases that hold no child controls.
		if (getChildren().length == 0) {
			drawInfo(e.gc);
		}
	}

	private void fillBackground(FormColors colors, GC gc) {
		gc.setBackground(colors.getBackground());
		gc.setForeground(colors.getForeground());
		gc.fillRectangle(getClientArea());
	}

	private void setGcColors(GC gc) {
		// Selecting a container highlights every canvas nested in it. An unselected leaf uses the
		// widget background, and an unselected container uses the list background.
		if (isSelectedOrParent(m_layoutItem)) {
			gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		} else {
			if (getChildren().length == 0) {
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			} else {
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
			}
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		}
	}

	/**
	 * @return is layout item selected
	 */
	public boolean isSelected() {
		// The comparison is by identity, not by equals.
		if (m_selectionContext.getSelectedObject() == m_layoutItem) {
			return true;
		}
		return false;
	}

	private ISelectionProvider getProvider() {
		return m_selectionProvider;
	}

	/**
	 * activates item as context selection
	 */
	public void setSelected() {
		// Focus is forced first, then this canvas's own provider receives the item, and only then
		// does the shared context change. That context change repaints the context composite and
		// may also publish the item.
		forceFocus();
		getProvider().setSelection(new StructuredSelection(m_layoutItem));
		m_selectionContext.setSelectedObject(m_layoutItem);
	}

	/**
	 * 
	 * @param item
	 *            the layout item of this canvas, which should be selected or the items of its
	 *            layout parents
	 * @return true if the item or the item of one of the layout parents is selected
	 */

	private boolean isSelectedOrParent(LayoutItem item) {
		if (m_selectionContext.getSelectedObject() == item) {
			return true;
		}
		// Each enclosing canvas is tested with its own item, up to the outermost canvas, where the
		// result is false.
		return getLayoutParent() == null ? false : getLayoutParent().isSelectedOrParent(getLayoutParent().m_layoutItem);
	}

	private void drawInfo(GC gc) {
		// Row 0 holds the layout properties, and rows 2 to 4 hold the name, type and identifier,
		// so row 1 is left blank.
		drawText(gc, 0, formatLayoutProperties());

		ComponentDescriptor cd = m_layoutItem.getComponentDescriptor();
		// With no descriptor, all three rows show the missing-descriptor message and no icon is
		// drawn.
		drawText(gc, 2, "Name: " + (cd == null ? Messages.LAYOUT_ITEM_MISSING_COMPONENT_DESCRIPTOR_TEXT : cd.getName()));
		drawText(gc, 3, "Type: " + (cd == null ? Messages.LAYOUT_ITEM_MISSING_COMPONENT_DESCRIPTOR_TEXT : cd.getTypeIdentifier()));
		drawText(gc, 4, "Identifier: " + (cd == null ? Messages.LAYOUT_ITEM_MISSING_COMPONENT_DESCRIPTOR_TEXT : cd.getIdentifier()));
		if (cd != null) {
			drawIcon(gc, cd);
		}
	}

	private void drawIcon(GC gc, ComponentDescriptor cd) {
		ComponentTypeDescriptor ct = ComponentsPlugin.getDefault().getComponentTypeRegistry().getComponentTypeDescriptor(
				cd.getTypeIdentifier());
		if (ct != null && ct.getIcon() != null) {
			int width = getClientArea().width;
			int height = getClientArea().height;
			// The top-left 16x16 of the icon is centred: with a 200x100 client area it is drawn at
			// (92, 42).
			gc.drawImage(ct.getIcon(), 0, 0, 16, 16, width / 2 - 8, height / 2 - 8, 16, 16);
		}
	}

	private String formatLayoutProperties() {
		String result = ""; //$NON-NLS-1$

		// All four values form a single row; only the minimum and maximum sizes go through
		// formatLayoutSize, and the size is the current client area as WIDTHxHEIGHT.
		result += Messages.LAYOUT_ITEM_MINIMUM_LAYOUT_SIZE_TEXT + formatLayoutSize(m_layoutItem.getLayoutData().getMinSize()) + " "; //$NON-NLS-1$
		result += Messages.LAYOUT_ITEM_MAXIMUM_LAYOUT_SIZE_TEXT + formatLayoutSize(m_layoutItem.getLayoutData().getMaxSize()) + " "; //$NON-NLS-1$
		result += Messages.LAYOUT_ITEM_LAYOUT_WEIGHT_TEXT + m_layoutItem.getLayoutData().getWeight() + " "; //$NON-NLS-1$
		result += Messages.LAYOUT_ITEM_SIZE + getClientArea().width + "x" + getClientArea().height; //$NON-NLS-1$

		return result;
	}

	private String formatLayoutSize(int size) {
		// Other values, including zero or negative ones, are printed as plain decimals.
		if (size == SimpleLayout.INFINITE_SIZE) {
			return "Infinity";
		}
		return Integer.toString(size);
	}

	private void drawText(GC gc, int row, String text) {
		int centerX = 5;
		int centerY = 5;
		// Rows start at y 5 and step by the font height plus 5: with a 15-pixel font, row 2 lands
		// at 5 + 2 * 20 = 45.
		gc.drawString(text, centerX, centerY + row * (gc.getFontMetrics().getHeight() + 5));
	}

	/**
	 * Returns a copy of the rectangle shrunk by one pixel in width and height so that the drawn
	 * border stays visible
	 * 
	 * @param rect
	 *            the rectangle
	 * @param inset
	 *            the inset (not applied)
	 * @return a new Rectangle
	 */
	private Rectangle createInset(Rectangle rect, int inset) {
		// It works on a copy, so the rectangle passed in is left unchanged.
		Rectangle rectangle = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		// SWT's drawRectangle covers width + 1 by height + 1 pixels, so a 200x100 client area
		// yields a 199x99 rectangle whose border fits exactly inside it.
		rectangle.width--;
		rectangle.height--;
		return rectangle;
	}

}
