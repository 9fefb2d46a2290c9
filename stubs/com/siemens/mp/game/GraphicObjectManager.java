// Stand-in for the Siemens phone API: draws its objects, in the order added, onto an
// ExtendedImage.
package com.siemens.mp.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GraphicObjectManager {

	private final Vector objects = new Vector();

	public void addObject(GraphicObject object) {
		objects.addElement(object);
	}

	/**
	 * Draws every visible object moved by (x, y).
	 */
	public void paint(ExtendedImage image, int x, int y) {
		Graphics g = image.getImage().getGraphics();
		for (int i = 0; i < objects.size(); i++) {
			GraphicObject object = (GraphicObject) objects.elementAt(i);
			if (object.getVisible())
				object.paint(g, x, y);
		}
	}
}
