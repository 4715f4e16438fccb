/* Stand-in for the host program's SimpleLayoutData (the host can't be had): the size rules of one child
 * of a SimpleLayout along its axis. */
package com.lansatra.mc.ui.layout;

public class SimpleLayoutData {
	private int m_minSize = 0;
	private int m_maxSize = SimpleLayout.INFINITE_SIZE;
	private float m_weight = 1f;

	public int getMinSize() {
		return m_minSize;
	}

	/** Pixels the child always gets along the layout's axis. */
	public void setMinSize(int minSize) {
		m_minSize = minSize;
	}

	public int getMaxSize() {
		return m_maxSize;
	}

	/** Pixels the child never exceeds; SimpleLayout.INFINITE_SIZE for no limit. */
	public void setMaxSize(int maxSize) {
		m_maxSize = maxSize;
	}

	public float getWeight() {
		return m_weight;
	}

	/** Share of the space left over after the minimum sizes; 0 keeps the child at its minimum. */
	public void setWeight(float weight) {
		m_weight = weight;
	}
}
