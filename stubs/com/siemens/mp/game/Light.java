// Stand-in for the Siemens phone API: the display's backlight. The emulator has none, so it says
// what was asked.
package com.siemens.mp.game;

public class Light {

	public static void setLightOn() {
		System.out.println("Light on");
	}

	public static void setLightOff() {
		System.out.println("Light off");
	}
}
