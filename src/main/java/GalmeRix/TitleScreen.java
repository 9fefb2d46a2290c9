/*
 * Shows a title bitmap with a version label and waits for the user to pick Start, Options or Exit,
 * then reports the pick as a code. The constructor loads the bitmap, adds the three commands, sets
 * the font and only then enables painting. run() spins, yielding each pass, until commandAction on
 * the UI thread or a press of key -12 clears m_bRunning. After run returns, the caller reads
 * getReturnValue(): 0 for Start, 1 for Options, 2 for Exit or the quit key.
 */
package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;


class TitleScreen extends MyScreen implements CommandListener
{

	private final static String version = "Ver 1.10";

	/**
	 * Volatile because commandAction writes it on the UI thread while run() polls it on another
	 * thread.
	 */
	public volatile boolean m_bRunning;
	/**
	 * paint draws only while this is true; it is set at the end of the constructor and cleared by
	 * any command.
	 */
	private boolean m_bReadyToPaint		= false;

	private final static int GAME_SCREEN_WIDTH					= 104;
	private final static int GAME_SCREEN_VIEW_WIDTH				= 101;
	private final static int GAME_SCREEN_HEIGHT					= 65;
	
	private Image titleScreenImage;
	private ExtendedImage titleScreen = null;
	
	private GraphicObjectManager gfxManager;


	private int m_nFrameCounter;

	public byte[] titlePixels;



	private MIDlet m_MIDlet;


	/**
	 * Choice code: 0 Start, 1 Options, 2 Exit; meaningful once run() has returned.
	 */
	int m_nReturnValue;
	Font m_Font;


	/**
	 * commandAction matches these by reference and by index, so their order fixes the codes in
	 * m_nReturnValue.
	 */
	private static final Command[] COMMANDS = {
		new Command(Local.getStr(Local.MAIN_MENU_START), Command.STOP, 1),
		new Command(Local.getStr(Local.MAIN_MENU_OPTIONS), Command.OK, 2),
		new Command(Local.getStr(Local.MAIN_MENU_EXIT), Command.OK, 3) };

	public TitleScreen(MIDlet midlet, MyResource mResource )
	{

		m_MIDlet = midlet;
	
		try
		{
			// both branches load the bitmap with the Siemens loader, the one bitmap loader the build has
			if ( System.getProperty( "com.siemens.OSVersion" ) == null )
				titleScreenImage = com.siemens.mp.ui.Image.createImageFromBitmap(mResource.getFile( 
					"title.bin" ) , GAME_SCREEN_WIDTH , GAME_SCREEN_HEIGHT);
			else
				titleScreenImage = com.siemens.mp.ui.Image.createImageFromBitmap( mResource.getFile( 
					"title.bin" ) , GAME_SCREEN_WIDTH , GAME_SCREEN_HEIGHT );		

			// If loading throws, the exception is only printed and titleScreenImage may stay null,
			// so paint then draws nothing.
			titleScreen = new ExtendedImage( titleScreenImage );
		}
		catch ( Exception e )
		{
			System.out.println("Exception: " + e);
		}
		
		System.gc();


		// add the commands
		for ( int i = 0 ; i < COMMANDS.length ; i++ )
			addCommand( COMMANDS[ i ] );

		setCommandListener( this );

		m_Font = Font.getFont( Font.FACE_SYSTEM , Font.STYLE_PLAIN , Font.SIZE_SMALL );

		m_bReadyToPaint = true;

	}

	// This method is called when a command button is pressed.
	public void commandAction( Command c , Displayable d )
	{
		if ( c == COMMANDS[ 0 ] )
		{			
			m_bRunning = false;
			m_nReturnValue = 0;	
			m_bReadyToPaint = false;
		}
		else if ( c == COMMANDS[ 1 ] )
		{
			m_bRunning = false;
			m_nReturnValue = 1;	
			m_bReadyToPaint = false;
		}
		else if ( c == COMMANDS[ 2 ] )
		{
			m_bRunning = false;
			m_nReturnValue = 2;	
			m_bReadyToPaint = false;
		}
		else
			System.out.println( "Unknown command " + c.toString() + " " + c.getCommandType() );
	}

	public void Dispose()
	{
		titleScreen = null;
		gfxManager = null;
	}

	public void paint( Graphics g )
	{
		// Both checks are needed: the image is null if loading failed, and the flag is false
		// before the constructor ends or after a choice.
		if ( titleScreenImage != null && m_bReadyToPaint ) {
			
			g.drawImage( titleScreenImage , 0 , 0 , Graphics.LEFT | Graphics.TOP );
			g.setFont( m_Font );
			g.drawString( version , 0 , 70 , Graphics.LEFT | Graphics.TOP );
		}
	}



	public int getReturnValue()
	{
		return m_nReturnValue;
	}

	public void run()
	{
		// Each call starts a new loop that returns only when commandAction or the quit key clears
		// this flag.
		m_bRunning = true;

		m_nFrameCounter = 0;

		while ( m_bRunning )
		{
			try {
				// Yielding each pass gives the UI thread time to deliver commands and key events.
				Thread.yield();
			} catch ( Exception e )
			{

			}
			m_nFrameCounter++;


			// Handle the quit key on its press: the release of the key that left a game comes here too
			if ( currentKeyState == PRESSED && currentKey == -12 )
			{
				m_bRunning = false;
				// The quit key reports the same code as the Exit command.
				m_nReturnValue = 2;
			}
			
		} // while

	}


}
