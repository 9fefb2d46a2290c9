// Stand-in for the Siemens phone API: the speaker. The emulator has none, so it says what was
// asked.
package com.siemens.mp.game;

public class Sound {

	public static void playTone(int frequency, int duration) {
		System.out.println("Tone " + frequency + " Hz, " + duration + " ms");
	}
}
