// Stand-in for the Siemens phone API: an lcdui Image that takes 1-bit bitmaps and is put straight
// on the screen. Bitmaps hold 1 bit a pixel, the highest bit first, each row width / 8 bytes; a
// pixel bit 1 is black, a mask bit 1 is drawn and 0 transparent.
package com.siemens.mp.game;

import java.awt.Frame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ExtendedImage {

	/** The phone shows a frame at most every 50 ms. */
	private static final int FRAME_TIME = 50;

	private final Image image;
	private long lastBlit;

	public ExtendedImage(Image image) {
		this.image = image;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Fills the image with white (0) or black (1).
	 */
	public void clear(byte color) {
		Graphics g = image.getGraphics();
		g.setColor(color == 0 ? 0xFFFFFF : 0x000000);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
	}

	public void setPixels(byte[] pixels, int x, int y, int width, int height) {
		draw(image.getGraphics(), toRGB(pixels, 0, null, 0, width, height), 0, x, y, width, height, false);
	}

	/**
	 * Puts the image on the emulator's screen at (x, y), no sooner than a frame after the last.
	 */
	public void blitToScreen(int x, int y) {
		long wait = lastBlit + FRAME_TIME - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
		lastBlit = System.currentTimeMillis();
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		MutableImage screen = display.getDisplayImage();
		if (screen == null)
			return;
		Rectangle paintable = display.getDisplayPaintable();
		synchronized (screen) {
			screen.getGraphics().drawImage(image, paintable.x + x, paintable.y + y,
					Graphics.LEFT | Graphics.TOP);
		}
		Frame[] windows = Frame.getFrames();
		for (int i = 0; i < windows.length; i++)
			windows[i].repaint();
	}

	/**
	 * Draws the part of the pixels that lies on the image, as the emulator draws no pixel outside
	 * it.
	 */
	static void draw(Graphics g, int[] rgb, int offset, int x, int y, int width, int height,
			boolean processAlpha) {
		int left = Math.max(0, -x);
		int top = Math.max(0, -y);
		int visibleWidth = Math.min(width, g.getClipWidth() - x) - left;
		int visibleHeight = Math.min(height, g.getClipHeight() - y) - top;
		if (visibleWidth > 0 && visibleHeight > 0)
			g.drawRGB(rgb, offset + top * width + left, width, x + left, y + top, visibleWidth,
					visibleHeight, processAlpha);
	}

	static boolean isSet(byte[] bitmap, int offset, int width, int row, int column) {
		return (bitmap[offset + row * (width >> 3) + (column >> 3)] & (0x80 >> (column & 7))) != 0;
	}

	/**
	 * The bitmap as ARGB pixels; without a mask every pixel is drawn.
	 */
	static int[] toRGB(byte[] pixels, int pixelOffset, byte[] mask, int maskOffset, int width,
			int height) {
		int[] rgb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				int color = isSet(pixels, pixelOffset, width, row, column) ? 0x000000 : 0xFFFFFF;
				if (mask == null || isSet(mask, maskOffset, width, row, column))
					rgb[row * width + column] = 0xFF000000 | color;
			}
		}
		return rgb;
	}
}
