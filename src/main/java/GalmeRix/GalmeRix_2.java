package GalmeRix;

import com.siemens.mp.game.Light;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GalmeRix_2 extends MIDlet
{

	// Global variables
    static Random rand = new Random();

	// Local variables
	RMSData 	externData;
    Local local = new Local();

public GalmeRix_2()
{
	super();

	externData = new RMSData();
	externData.getData();
}

/**
 * This blocks the calling thread until the screen's run method returns. It then reads the screen's
 * result and disposes of it.
 */
public int Handle(MyScreen disp, String info)
{
	// Create a new thread for this screen
	Display.getDisplay(this).setCurrent(disp);
	Thread myThread = new Thread(disp);
	myThread.start();

	// We are in "main" thread. Wait for thread to be dead (Screen Done)
	while (myThread.isAlive())
	{
		// Busy wait until the screen is done
	}	
	// Hide screen..
	Display.getDisplay(this).setCurrent(null);
	
	// We are back here
	int nRetVal = disp.getReturnValue();
	disp.Dispose();
	System.gc();
	return nRetVal;
}

/**
 * Destroys the MIDlet.
 * @param unconditional be sure to clean up and release all resources
 */
protected void destroyApp(boolean unconditional) 
{
		Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
}

/**
 * Pause the MIDlet.
 */
protected void pauseApp() 
{
	System.out.println("\nPAUSE\n");
    notifyPaused();
}

/**
 * Invoked when the MIDlet has been started up; runs the screen state machine.
 */
protected void startApp()
{
	// The loop ends when nStateMachine is 0. nCurrent picks the screen: 0 is the title, 1 the game
	// and 2 the menu.
	int nStateMachine = 1;
	int nCurrent = 0;

	// Release anything that needs to be released
	System.gc();

    // Turn the backlight on
    Light.setLightOn();

	MyResource resource = new MyResource();
	resource.Read("res-head.bin", "res.bin");
	
	while (nStateMachine != 0)
	{
		switch (nCurrent)
		{
			case 0:
			{
				TitleScreen titleScreen = new TitleScreen(this, resource);
				int nRetVal = this.Handle(titleScreen, "Title screen");
				// The title returns 0 to play and 1 for the menu. Any other value quits.
				switch (nRetVal)
				{
					case 0:
						nCurrent = 1;
						break;

					case 1:
						nCurrent = 2;
						break;

					default:
						nStateMachine = 0;
						break;
				}
				break;
			}

			case 1:
			{
				GameScreen gameScreen = new GameScreen(externData, resource);
				this.Handle(gameScreen, "Game screen");
				// The record is stored only when the game set a new high score. The flag is
				// cleared so the next game does not store it again.
				if (externData.m_bNewRecord)
				{
					externData.storeData();
					externData.m_bNewRecord = false;
				}
				nCurrent = 0;
				break;
			}

			case 2:
			{
				MenuScreen menuScreen = new MenuScreen(this, externData);
				int nRetVal = this.Handle(menuScreen, "Menu screen");
				// The menu returns 0 to play and 2 to go back to the title. Any other value quits.
				switch (nRetVal)
				{
					case 0:
						nCurrent = 1;
						break;

					case 2:
						nCurrent = 0;
						break;

					default:
						nStateMachine = 0;
						break;
				}
				break;
			}

			default:
			{
			}
		}

	}


	// Turn the backlight off
	Light.setLightOff();

	// The resource is released only after the loop, because every screen shares it.
	resource.dispose();

	destroyApp(true);
}

}
