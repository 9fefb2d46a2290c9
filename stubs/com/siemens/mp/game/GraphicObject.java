// Stand-in for the Siemens phone API: an object that a GraphicObjectManager draws while it is
// visible.
package com.siemens.mp.game;

import javax.microedition.lcdui.Graphics;

public abstract class GraphicObject {

	private boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	abstract void paint(Graphics g, int x, int y);
}
