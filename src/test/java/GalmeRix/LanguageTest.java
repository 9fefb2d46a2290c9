package GalmeRix;

import static GalmeRix.Phone.waitFor;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone's locale, in a JVM of its own, as the labels are fixed when their classes load. */
public class LanguageTest {

	@Test
	public void theGermanLocalePicksGermanLabelsAndInstructions() {
		System.setProperty("microedition.locale", "de");
		Phone phone = new Phone();
		assertTrue(phone.find("Start") != null && phone.find("Beenden") != null);
		phone.command("Optionen");
		phone.select("Hilfe");
		assertTrue(phone.text().startsWith("Alle Ballons abschie\u00DFen"));
		phone.command("OK");
		// Quits through the German entry, because close() looks only for the English labels.
		phone.select("Spiel beenden");
		waitFor(() -> !phone.emulator.isAlive());
	}
}
