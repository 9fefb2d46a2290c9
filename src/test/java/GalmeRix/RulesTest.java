/*
 * These tests work on the game's classes directly, with no emulator screen. The resource pack is
 * read once into a shared MyResource, and the game's graphics are loaded from it before any test
 * builds a Layer or Balloon. The pack tests compare file sizes and the bytes read through a
 * throttled stream. The Layer and Balloon tests cover scoring, rising, exploding and lost lives,
 * and the Local tests set the microedition.locale property before each new Local.
 */
package GalmeRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.microedition.io.InputConnection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.resource.Connection;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/** The rules that play and the menus rest on, on the game's own classes and its resource pack. */
public class RulesTest {

	private static MyResource resource = new MyResource();

	@BeforeClass
	public static void loadThePack() {
		resource.Read("res-head.bin", "res.bin");
		MyGraphics.loadGraphicsForGame(resource);
	}

	@Test
	public void thePackGivesAFileByNameAndNullForAnyOther() {
		// Names match whole, extension and all, so "title" gives null.
		assertEquals(845, resource.getFile("title.bin").length);
		assertEquals(384, resource.getFile("bal8.mask").length);
		assertNull(resource.getFile("title"));
	}

	@Test
	public void thePackReadsTheSameFromAStreamThatGivesFewerBytesThanAskedFor() {
		// The resource: stream here gives at most 100 bytes a call
		Object trickle = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ConnectorDelegate.class },
				(proxy, method, args) -> new DataInputStream(new FilterInputStream(
						((InputConnection) new Connection().open((String) args[0])).openInputStream()) {
					public int read(byte[] b, int off, int len) throws IOException {
						return super.read(b, off, Math.min(len, 100));
					}
				}));
		// While registered, resource: URLs go through the proxy; removing it afterwards lets other
		// reads take the normal path.
		ImplFactory.registerGCF("resource", trickle);
		MyResource trickled = new MyResource();
		trickled.Read("res-head.bin", "res.bin");
		ImplFactory.unregistedGCF("resource", trickle);
		for (String name : resource.m_strFileNames)
			assertArrayEquals(name, resource.getFile(name), trickled.getFile(name));
	}

	/** A balloon of the layer's size at (10, 20), with a tail of the kind given below it. */
	private static Layer layerWith(int size, int special) {
		Layer layer = new Layer(size);
		layer.AddBalloon(10, 20, 0, special, 10);
		return layer;
	}

	@Test
	public void aShotOnABodyScoresByItsSizeAndHidesItsTail() throws Exception {
		for (int size = 0; size < 3; size++) {
			Layer layer = layerWith(size, 0);
			// FireAt aims 6 pixels into the cross hair: (5, 15) hits (11, 21)
			assertEquals(10 * (size + 1), layer.FireAt(5, 15));
			assertEquals(1, layer.GetNumberBalloons());
			assertEquals(0, layer.Update(0));
		}
	}

	@Test
	public void aShotOnATailScoresTenACardFortyDynamiteMinusFortyAndAMissNothing() {
		int[] scores = { 10, 40, -40 };
		for (int special = 0; special < 3; special++) {
			Layer layer = layerWith(0, special);
			// 15 + 16 aims 16 pixels lower, at the tail: 10, 40 or -40, then 0 once it is gone,
			// while the body above still scores 10.
			assertEquals(scores[special], layer.FireAt(5, 15 + 16));
			assertEquals(0, layer.FireAt(5, 15 + 16));
			assertEquals(10, layer.FireAt(5, 15));
		}
		// (40, 15) aims at (46, 21), which the test expects to miss.
		assertEquals(0, layerWith(0, 0).FireAt(40, 15));
	}

	@Test
	public void aBalloonRisesOnlyOnItsTicksAndReportsLeavingTheTopOnce() throws Exception {
		Balloon balloon = new Balloon(0);
		balloon.Start(0, 0, 10, 0, 30);
		// Update(50) leaves m_y at 0, while Update(60) moves it up by 20; Update(0) then runs
		// until it is hidden, and only one call returns false.
		assertTrue(balloon.Update(50));
		assertEquals(0, balloon.m_y);
		assertTrue(balloon.Update(60));
		assertEquals(-20, balloon.m_y);
		int reports = 0;
		while (balloon.getVisible())
			if (!balloon.Update(0))
				reports++;
		assertEquals(1, reports);
	}

	@Test
	public void anExplodingBalloonVanishesAfterItsSixFrames() throws Exception {
		Balloon balloon = new Balloon(0);
		balloon.Start(0, 0, 10, 80, 30);
		// Five Update(10) calls keep it visible and true; the sixth hides it.
		balloon.Explode();
		for (int frame = 1; frame < 6; frame++)
			assertTrue(balloon.Update(10) && balloon.getVisible());
		balloon.Update(10);
		assertFalse(balloon.getVisible());
	}

	@Test
	public void aLayerCostsALifeForABodyLeavingTheTopNeverForItsTail() {
		Layer layer = layerWith(0, 0);
		int lives = 0;
		// The first loop runs until no balloons remain; the next 40 updates show nothing more is
		// charged, so the total stays 1.
		while (layer.GetNumberBalloons() > 0) {
			layer.Update(0);
			lives += layer.m_nLifeToLoose;
		}
		for (int i = 0; i < 40; i++) {
			layer.Update(0);
			lives += layer.m_nLifeToLoose;
		}
		assertEquals(1, lives);
	}

	@Test
	public void eachOfTheFiveLocalesPicksItsLabels() {
		String[][] locales = { { "en", "Exit game" }, { "de", "Spiel beenden" }, { "fr", "Quitter le jeu" },
				{ "es", "Salir juego" }, { "it", "Esci gioco" } };
		for (String[] locale : locales) {
			System.setProperty("microedition.locale", locale[0]);
			// Local reads the property on construction and sets its static info and strings, so
			// each new Local picks again.
			new Local();
			assertEquals(locale[0], Local.info);
			assertEquals(locale[1], Local.getStr(Local.OPTION_EXIT));
		}
	}

	@Test
	public void anUnknownOrLongerLocaleGivesEnglish() {
		for (String locale : new String[] { "xx", "de-DE" }) {
			System.setProperty("microedition.locale", "en");
			new Local();
			// After an English start, xx (not one of the five) and de-DE (longer than the
			// two-letter codes) both leave English.
			System.setProperty("microedition.locale", locale);
			new Local();
			assertEquals("en", Local.info);
			assertEquals("Exit game", Local.getStr(Local.OPTION_EXIT));
		}
	}
}
