package GalmeRix;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.ui.CommandUI;

/**
 * The MIDlet in MicroEmulator's windowless runner, on a thread of its own, played through its keys
 * and commands as a user would. What the game prints is kept in output.
 */
class Phone {

	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	final Thread emulator;

	Phone(final String... options) {
		// Each Phone takes over System.out with autoflush, so output holds what any thread prints
		// from now on.
		System.setOut(new PrintStream(output, true));
		emulator = new Thread(() -> {
			// There are four fixed arguments, then the options, then the MIDlet class last. For
			// example, ("--rms", "file") gives 7 arguments.
			String[] args = new String[options.length + 5];
			// The MIDlet's classes must come from the test's own loader. Otherwise instanceof, the
			// casts and GalmeRix_2.rand would refer to other copies of those classes.
			args[0] = "--appclassloader";
			args[1] = "system";
			args[2] = "--device";
			args[3] = "org/microemu/device/default/phone.xml";
			System.arraycopy(options, 0, args, 4, options.length);
			args[args.length - 1] = "GalmeRix.GalmeRix_2";
			Headless.main(args);
		});
		emulator.setDaemon(true); // and so the game's threads: a test that fails leaves none running
		emulator.start();
		// The constructor returns only once the title screen is current.
		waitFor(() -> current() instanceof TitleScreen);
	}

	DisplayAccess display() {
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		// Null while no GalmeRix_2 is the current MIDlet, as before it starts or after it quits.
		// Callers take that as nothing shown.
		return midlet instanceof GalmeRix_2 ? MIDletBridge.getMIDletAccess(midlet).getDisplayAccess() : null;
	}

	Displayable current() {
		DisplayAccess display = display();
		return display == null ? null : display.getCurrent();
	}

	GameScreen game() {
		return (GameScreen) current();
	}

	/**
	 * Polls every 10 ms and fails the test after a minute.
	 */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited a minute", System.currentTimeMillis() < end);
			pause(10);
		}
	}

	static void pause(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses a key for three frames of the game. */
	void press(int keyCode) {
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		pause(150);
		display.keyReleased(keyCode);
	}

	/** The key code of a game action on the screen shown. */
	int key(int gameAction) {
		// Only a Canvas has key codes, so this throws ClassCastException on a form or list.
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	Command find(String label) {
		DisplayAccess display = display();
		// With no screen UI yet, the empty vector makes find give null.
		Vector commands = display == null || display.getCurrentUI() == null ? new Vector()
				: display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label))
				return command;
		}
		return null;
	}

	/** Gives the command of that label, once the screen shown has it. */
	void command(String label) {
		waitFor(() -> find(label) != null);
		pause(100); // a screen takes commands just after it shows
		display().commandAction(find(label), current());
	}

	int index(String entry) {
		Displayable shown = current();
		if (shown instanceof List)
			for (int i = 0; i < ((List) shown).size(); i++)
				if (((List) shown).getString(i).equals(entry))
					return i;
		return -1;
	}

	/** Chooses an entry of the list shown, once it has it. */
	void select(String entry) {
		waitFor(() -> index(entry) >= 0);
		pause(100);
		List list = (List) current();
		// Sets the choice, then sends SELECT_COMMAND as the device would for an implicit list.
		list.setSelectedIndex(index(entry), true);
		display().commandAction(List.SELECT_COMMAND, list);
	}

	/** The text of the form shown, once there is one. */
	String text() {
		waitFor(() -> current() instanceof Form);
		// The form's first item must be a StringItem.
		return ((StringItem) ((Form) current()).get(0)).getText();
	}

	/** Title, Options, then an entry of the options menu. */
	void option(String entry) {
		command("Options");
		select(entry);
	}

	/** Title, Options, Level, then a level and Back. */
	void level(String name) {
		option("Level");
		waitFor(() -> index(name) >= 0);
		((List) current()).setSelectedIndex(index(name), true);
		command("Back");
	}

	/** Leaves whatever is shown until the MIDlet has quit. */
	void close() {
		long end = System.currentTimeMillis() + 60000;
		// Each round acts on what is shown, then waits 200 ms. It fails if the MIDlet is still
		// running after a minute.
		while (emulator.isAlive()) {
			assertTrue("left in a minute", System.currentTimeMillis() < end);
			Displayable shown = current();
			if (shown instanceof MyScreen)
				press(-12);
			else if (index("Exit game") >= 0)
				select("Exit game");
			else if (find("OK") != null)
				command("OK");
			else if (find("Back") != null)
				command("Back");
			pause(200);
		}
	}

	/** The colour of a pixel of the canvas, as the screen shows it. */
	static int pixel(int x, int y) {
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		Rectangle paintable = display.getDisplayPaintable();
		int[] rgb = new int[1];
		display.getDisplayImage().getRGB(rgb, 0, 1, paintable.x + x, paintable.y + y, 1, 1);
		// Drops the alpha, so black is 0 and white is 0xFFFFFF.
		return rgb[0] & 0xFFFFFF;
	}

	static Object field(Object owner, String name) {
		try {
			// Finds only fields declared by the owner's own class, not inherited ones. Any failure
			// becomes an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The first balloon of a type (0 a body) flying low enough to be aimed at, once there is one. */
	Balloon find(final int type) {
		final Balloon[] found = new Balloon[1];
		waitFor(() -> {
			for (Layer layer : (Layer[]) field(game(), "BalloonLayers"))
				for (Balloon balloon : (Balloon[]) field(layer, "Balloons"))
					if (balloon.getVisible() && balloon.m_nType == type && (balloon.m_y >> 4) > 60)
						found[0] = balloon;
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Moves the cross hair with 4 or 6 until its hit point (6 pixels into it) is over the balloon's
	 * middle, then shoots with 5 as the middle rises to it.
	 */
	void shoot(final Balloon balloon) {
		final GameScreen game = game();
		// m_x is taken as whole pixels and crossX as sixteenths. A balloon at m_x 30 that is 16
		// wide gives an aim of 32.
		final int aim = balloon.m_x + balloon.getWidth() / 2 - 6;
		int key = (game.crossX >> 4) < aim ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4;
		display().keyPressed(key);
		// Within one pixel, because a held key may not stop exactly on the aim.
		waitFor(() -> Math.abs((game.crossX >> 4) - aim) <= 1);
		display().keyReleased(key);
		// Waits for the rising balloon's middle to reach the row of the hit point.
		waitFor(() -> (balloon.m_y >> 4) + balloon.getHeight() / 2 <= (game.crossY >> 4) + 6);
		press(Canvas.KEY_NUM5);
	}

	/** Starts a game from the title and shoots a balloon; gives the score. */
	int scoreOnce() {
		command("Start");
		waitFor(() -> current() instanceof GameScreen);
		shoot(find(0));
		// Only a hit ends this wait, so a miss fails after a minute.
		waitFor(() -> game().m_nScore > 0);
		return game().m_nScore;
	}
}
