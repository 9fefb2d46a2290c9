// Stand-in for the Siemens phone API: the vibrator. The emulator has none, so it says what was
// asked.
package com.siemens.mp.game;

public class Vibrator {

	public static void triggerVibrator(int duration) {
		System.out.println("Vibrate " + duration + " ms");
	}
}
