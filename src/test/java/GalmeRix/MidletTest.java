/*
 * Each test drives the MIDlet through a Phone, as a user would: it gives commands, picks list
 * entries, presses keys, and then checks the screen shown, the canvas pixels, game fields read by
 * reflection, the RMSData record and the lines the stubs print. The @Before method starts a new
 * Phone, which returns only once the title screen shows. The @After method quits the MIDlet and
 * puts back a plain Random, so that each test begins from a fresh title.
 */
package GalmeRix;

import static GalmeRix.Phone.field;
import static GalmeRix.Phone.pixel;
import static GalmeRix.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.siemens.mp.game.Sprite;

/** What a user does with the MIDlet, in English, each from the title of a new start. */
public class MidletTest {

	/**
	 * Set anew for each test by start, so no test sees another's screens or output.
	 */
	private Phone phone;

	@Before
	public void start() {
		phone = new Phone();
	}

	@After
	public void close() {
		phone.close();
		// Some tests replace this static Random with a seeded or fixed one; resetting it keeps
		// that choice from reaching the next test in this JVM.
		GalmeRix_2.rand = new Random();
	}

	private boolean said(String line) {
		// Phone sends System.out into output, so the Light, Sound and Vibrator stubs' lines land
		// there; contains is used because many lines collect.
		return phone.output.toString().contains(line);
	}

	@Test
	public void startShowsTheTitleAndExitQuits() {
		assertTrue(said("Light on"));
		assertTrue(said("12 files, using 7491 bytes"));
		assertTrue(phone.find("Start") != null && phone.find("Options") != null && phone.find("Exit") != null);
		// the title picture's outline, and "Ver 1.10" below it
		waitFor(() -> pixel(0, 0) == 0 && pixel(103, 64) == 0);
		// Set once any black pixel turns up in the band x 0–39, y 70–79.
		boolean text = false;
		for (int x = 0; x < 40; x++)
			for (int y = 70; y < 80; y++)
				text |= pixel(x, y) == 0;
		assertTrue(text);
		phone.command("Exit");
		// The emulator thread ends only when the MIDlet has quit, and the stub prints "Light off"
		// on the way out.
		waitFor(() -> !phone.emulator.isAlive());
		assertTrue(said("Light off"));
	}

	@Test
	public void titleChoicesOpenAGameAndTheMenuAndTheEndKeyQuits() {
		phone.command("Start");
		waitFor(() -> phone.current() instanceof GameScreen);
		// The same key code -12 takes a game back to the title and, pressed on the title, quits
		// the MIDlet.
		phone.press(-12);
		waitFor(() -> phone.current() instanceof TitleScreen);
		phone.option("Level");
		// One Back leaves the level list for the options menu, and the next leaves that menu for
		// the title.
		phone.command("Back");
		phone.command("Back");
		waitFor(() -> phone.current() instanceof TitleScreen);
		phone.press(-12);
		waitFor(() -> !phone.emulator.isAlive());
		assertTrue(said("Light off"));
	}

	@Test
	public void optionsMenuStartsAGameAndExits() {
		phone.option("Start game");
		waitFor(() -> phone.current() instanceof GameScreen);
		phone.press(-12);
		phone.option("Exit game");
		waitFor(() -> !phone.emulator.isAlive());
	}

	@Test
	public void theLevelIsStoredAtOnceAndTheNextGameStartsThere() {
		phone.level("Expert");
		phone.select("Start game");
		// Read at once, before the game screen is awaited, to show the level was stored on
		// choosing it.
		RMSData stored = new RMSData();
		stored.getData();
		assertEquals(2, stored.m_nLevel);
		waitFor(() -> phone.current() instanceof GameScreen);
		Phone.pause(200);
		// Stored level 2 becomes 7 in the game's m_nLevel; the pause lets the new game set it
		// after its screen shows.
		assertEquals(7, field(phone.game(), "m_nLevel"));
	}

	@Test
	public void highscoreShowsTheScoreAndClearStoresZero() {
		int score = phone.scoreOnce();
		phone.press(-12);
		phone.option("Highscore");
		assertEquals("\n\n    " + score + " points", phone.text());
		phone.command("Clear");
		// Clear rewrites the same form, so its text is polled rather than read once.
		waitFor(() -> phone.text().endsWith(" 0 points"));
		RMSData stored = new RMSData();
		stored.getData();
		assertEquals(0, stored.m_nHighscore);
		phone.command("OK");
		waitFor(() -> phone.index("Exit game") >= 0);
	}

	@Test
	public void instructionsShowTheTextAndOKReturns() {
		phone.option("Instructions");
		assertTrue(phone.text().startsWith("Shoot all balloons before they reach the top."));
		phone.command("OK");
		waitFor(() -> phone.index("Exit game") >= 0);
	}

	@Test
	public void keysMoveTheCrossHairAndAShotScoresByTheBalloonsSize() {
		GalmeRix_2.rand = new Random(1); // no two balloons in one place
		phone.command("Start");
		waitFor(() -> phone.current() instanceof GameScreen);
		GameScreen game = phone.game();
		// keys and moves run in step: each key's row gives the expected sign of change in x and y,
		// e.g. KEY_NUM1 gives (-1, -1), up and left.
		int[] keys = { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM6,
				Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, phone.key(Canvas.UP), phone.key(Canvas.DOWN),
				phone.key(Canvas.LEFT), phone.key(Canvas.RIGHT) };
		int[][] moves = { { -1, -1 }, { 0, -1 }, { 1, -1 }, { -1, 0 }, { 1, 0 }, { -1, 1 }, { 0, 1 }, { 1, 1 },
				{ 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };
		for (int i = 0; i < keys.length; i++) {
			int x = game.crossX;
			int y = game.crossY;
			phone.press(keys[i]);
			// Only the sign is compared, since crossX and crossY hold sixteenths of a pixel (hence
			// >> 4) and a press may move more than one.
			assertEquals("key " + keys[i], moves[i][0], Integer.signum(game.crossX - x));
			assertEquals("key " + keys[i], moves[i][1], Integer.signum(game.crossY - y));
		}
		// past the left edge it comes back at the right
		phone.display().keyPressed(phone.key(Canvas.LEFT));
		// Held through keyPressed with no release until the pixel column passes 90.
		waitFor(() -> (game.crossX >> 4) > 90);
		phone.display().keyReleased(phone.key(Canvas.LEFT));

		Balloon balloon = phone.find(0);
		phone.shoot(balloon);
		waitFor(() -> game.m_nScore > 0);
		// The score is 10 for class 0, 30 for class 2; the shot balloon turns to type 4, and the
		// Sound stub prints its tone.
		assertEquals(10 * (balloon.m_nBalloonClass + 1), game.m_nScore);
		assertEquals(4, balloon.m_nType);
		assertTrue(said("Tone 240 Hz, 50 ms"));
	}

	@Test
	public void dynamiteBurstsEveryBalloonAndVibrates() {
		// every random number 1: each balloon at x 1 with a dynamite tail
		GalmeRix_2.rand = new Random() {
			// Random builds all its draws on next, so returning 1 fixes every draw the game makes.
			protected int next(int bits) {
				return 1;
			}
		};
		phone.command("Start");
		waitFor(() -> phone.current() instanceof GameScreen);
		Balloon dynamite = phone.find(3);
		List<Balloon> bodies = new ArrayList<Balloon>();
		// Only bodies visible before the shot are kept, from every layer's Balloons array.
		for (Layer layer : (Layer[]) field(phone.game(), "BalloonLayers"))
			for (int i = 0; i < Layer.MAX_BALLOONS_IN_LAYER; i++) {
				Balloon body = ((Balloon[]) field(layer, "Balloons"))[i];
				if (body.getVisible())
					bodies.add(body);
			}
		phone.shoot(dynamite);
		waitFor(() -> phone.game().m_nScore > 0);
		assertTrue(said("Vibrate 100 ms"));
		for (Balloon body : bodies)
			assertTrue(!body.getVisible() || body.m_nType == 4);
	}

	@Test
	public void atNoLivesTheBoxShowsThePointsAndFireReturnsToTheTitle() {
		phone.level("Expert");
		phone.select("Start game");
		waitFor(() -> phone.current() instanceof GameScreen);
		GameScreen game = phone.game();
		phone.press(phone.key(Canvas.FIRE)); // a shot that leaves FIRE as the last key
		// No shots are made, so the game ends only through lost lives.
		waitFor(() -> game.m_bGameOver);
		assertEquals(0, game.m_nLivesLeft);
		assertFalse(((Sprite) field(game, "crossHair")).getVisible());
		// The box is checked only once m_nTopPixelsY has settled at -10.
		waitFor(() -> (Integer) field(game, "m_nTopPixelsY") == -10);
		// the box's black frame around its white inside
		assertEquals(0x000000, pixel(50, 30));
		assertEquals(0xFFFFFF, pixel(50, 31));
		phone.press(phone.key(Canvas.FIRE));
		waitFor(() -> phone.current() instanceof TitleScreen);
	}

	@Test
	public void theRecordStoreKeepsLevelAndHighscoreInOneRecord() throws Exception {
		// Deleted first, so getData starts without a store and must give zeros.
		RecordStore.deleteRecordStore("BS-data");
		RMSData data = new RMSData();
		assertTrue(data.getData());
		assertEquals(0, data.m_nLevel);
		assertEquals(0, data.m_nHighscore);
		data.m_nLevel = 1;
		data.m_nHighscore = 12345;
		assertTrue(data.storeData());
		data.m_nLevel = 2;
		data.m_nHighscore = 98760;
		assertTrue(data.storeData());
		RMSData read = new RMSData();
		assertTrue(read.getData());
		assertEquals(2, read.m_nLevel);
		assertEquals(98760, read.m_nHighscore);
		// After two stores there is still a single record: storeData rewrites rather than appends.
		assertEquals(1, RecordStore.openRecordStore("BS-data", false).getNumRecords());
	}
}
