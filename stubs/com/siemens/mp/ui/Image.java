// Stand-in for the Siemens phone API: builds an lcdui Image from a 1-bit bitmap, read as
// ExtendedImage reads it.
package com.siemens.mp.ui;

import com.siemens.mp.game.ExtendedImage;

public class Image {

	public static javax.microedition.lcdui.Image createImageFromBitmap(byte[] bitmap, int width,
			int height) {
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(width, height);
		new ExtendedImage(image).setPixels(bitmap, 0, 0, width, height);
		return javax.microedition.lcdui.Image.createImage(image);
	}
}
