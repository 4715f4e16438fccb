/* Stand-in for the host program's SimpleLayout (the host can't be had): lays the children side by side
 * (horizontal) or one below the other (vertical), each filling the other direction. Every child gets its
 * minimum size; the space left is shared by weight, never past a child's maximum (the share a child
 * can't take goes to the others). Children without SimpleLayoutData count as new SimpleLayoutData().
 * A margin of 2 pixels is kept around the children and between them. */
package com.lansatra.mc.ui.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class SimpleLayout extends Layout {
	/** A maximum size without limit. */
	public static final int INFINITE_SIZE = Integer.MAX_VALUE;
	private static final SimpleLayoutData DEFAULT_DATA = new SimpleLayoutData();
	private final boolean m_horizontal;
	private final int m_margin = 2;

	/** A vertical layout. */
	public SimpleLayout() {
		this(SWT.VERTICAL);
	}

	/** SWT.HORIZONTAL (children side by side) or SWT.VERTICAL (one below the other). */
	public SimpleLayout(int orientation) {
		m_horizontal = (orientation & SWT.HORIZONTAL) != 0;
	}

	private static SimpleLayoutData data(Control c) {
		Object d = c.getLayoutData();
		return d instanceof SimpleLayoutData ? (SimpleLayoutData) d : DEFAULT_DATA;
	}

	/** Along the axis the minimum sizes; across it the largest preferred size of a child. */
	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Control[] children = composite.getChildren();
		int along = m_margin * (children.length + 1), across = 0;
		for (Control c : children) {
			along += data(c).getMinSize();
			Point p = c.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
			across = Math.max(across, m_horizontal ? p.y : p.x);
		}
		across += 2 * m_margin;
		Point size = m_horizontal ? new Point(along, across) : new Point(across, along);
		return new Point(wHint != SWT.DEFAULT ? wHint : size.x, hHint != SWT.DEFAULT ? hHint : size.y);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Control[] children = composite.getChildren();
		int n = children.length;
		if (n == 0) {
			return;
		}
		Rectangle area = composite.getClientArea();
		int across = Math.max(0, (m_horizontal ? area.height : area.width) - 2 * m_margin);
		double free = (m_horizontal ? area.width : area.height) - m_margin * (n + 1);
		double[] size = new double[n];
		double[] max = new double[n];
		float[] weight = new float[n];
		boolean[] open = new boolean[n];
		for (int i = 0; i < n; i++) {
			SimpleLayoutData d = data(children[i]);
			size[i] = d.getMinSize();
			max[i] = Math.max(d.getMinSize(), d.getMaxSize());
			weight[i] = d.getWeight();
			open[i] = weight[i] > 0 && max[i] > size[i];
			free -= size[i];
		}
		// Share the free space by weight; a child whose share would pass its maximum is fixed at
		// the maximum and the rest is shared again among the others.
		while (free > 0) {
			double total = 0;
			for (int i = 0; i < n; i++) {
				total += open[i] ? weight[i] : 0;
			}
			if (total == 0) {
				break;
			}
			boolean capped = false;
			for (int i = 0; i < n; i++) {
				if (open[i] && size[i] + free * weight[i] / total >= max[i]) {
					free -= max[i] - size[i];
					size[i] = max[i];
					open[i] = false;
					capped = true;
				}
			}
			if (!capped) {
				for (int i = 0; i < n; i++) {
					if (open[i]) {
						size[i] += free * weight[i] / total;
					}
				}
				free = 0;
			}
		}
		double pos = (m_horizontal ? area.x : area.y) + m_margin;
		int top = (m_horizontal ? area.y : area.x) + m_margin;
		for (int i = 0; i < n; i++) {
			int start = (int) Math.round(pos);
			pos += size[i];
			int length = (int) Math.round(pos) - start;
			if (m_horizontal) {
				children[i].setBounds(start, top, length, across);
			} else {
				children[i].setBounds(top, start, across, length);
			}
			pos += m_margin;
		}
	}
}
