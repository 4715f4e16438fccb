/* Stand-in for the host program's ImageImageDescriptor (the host can't be had): an ImageDescriptor over
 * an existing Image. */
package com.lansatra.mc.ui.misc;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public class ImageImageDescriptor extends ImageDescriptor {
	private final Image m_image;

	public ImageImageDescriptor(Image image) {
		m_image = image;
	}

	@Override
	public ImageData getImageData(int zoom) {
		if (m_image == null || m_image.isDisposed()) {
			return null;
		}
		return zoom == 100 ? m_image.getImageData() : m_image.getImageData(zoom);
	}

	public boolean equals(Object o) {
		return o instanceof ImageImageDescriptor && ((ImageImageDescriptor) o).m_image == m_image;
	}

	public int hashCode() {
		return System.identityHashCode(m_image);
	}
}
