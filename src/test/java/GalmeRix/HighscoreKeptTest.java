package GalmeRix;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

/** A highscore kept across a restart, in a JVM of its own so that MicroEmulator keeps its record stores under a new home. */
public class HighscoreKeptTest {

	@Test
	public void aNewHighscoreIsStoredAndShownAfterARestart() throws Exception {
		// Set before the first Phone starts, so that no record store left by an earlier run is
		// found.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Phone phone = new Phone("--rms", "file");
		int score = phone.scoreOnce();
		phone.close();

		// A second Phone on file stores reads what the first one left on disk.
		phone = new Phone("--rms", "file");
		phone.option("Highscore");
		assertEquals("\n\n    " + score + " points", phone.text());
		phone.close();
	}
}
