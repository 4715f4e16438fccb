package com.lansatra.mc.components.ui.tab;

import com.lansatra.mc.components.ui.util.ImageDescriptor;

import java.io.ByteArrayInputStream;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Turns icon data kept in settings into SWT images.
 */
public final class ImageConverter {

	private ImageConverter() {
	}

	/**
	 * @return a new image the caller disposes, or null when there is no icon data or it is no
	 *         readable image.
	 */
	public static Image createImage(Device device, ImageDescriptor descriptor) {
		// A null descriptor and a descriptor without data both give null.
		byte[] data = descriptor == null ? null : descriptor.getData();
		if (data == null) {
			return null;
		}
		try {
			return new Image(device, new ImageData(new ByteArrayInputStream(data)));
		} catch (SWTException e) {
			return null;
		}
	}
}
