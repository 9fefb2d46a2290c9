// Stand-in for the Siemens phone API: a sprite of 1-bit frames and masks, as ExtendedImage
// reads bitmaps.
package com.siemens.mp.game;

import javax.microedition.lcdui.Graphics;

public class Sprite extends GraphicObject {

	private final int width;
	private final int height;
	private final int[] rgb;
	private int x;
	private int y;
	private int frame;

	public Sprite(byte[] pixels, int pixelOffset, int width, int height, byte[] mask, int maskOffset,
			int frames) {
		this.width = width;
		this.height = height;
		rgb = ExtendedImage.toRGB(pixels, pixelOffset, mask, maskOffset, width, height * frames);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	/**
	 * True when (x, y) lies on a drawn pixel of the current frame.
	 */
	public boolean isCollidingWithPos(int x, int y) {
		int column = x - this.x;
		int row = y - this.y;
		if (column < 0 || row < 0 || column >= width || row >= height)
			return false;
		// the mask left the pixels it does not draw transparent (0)
		return rgb[(frame * height + row) * width + column] != 0;
	}

	void paint(Graphics g, int x, int y) {
		ExtendedImage.draw(g, rgb, frame * width * height, this.x + x, this.y + y, width, height, true);
	}
}
