/*
 * Abstract Canvas base for the game's screens. Key callbacks record the latest key, and whether it
 * was pressed, released or repeated, in volatile fields that a running thread can poll. Subclasses
 * supply run, Dispose and getReturnValue.
 */
package GalmeRix;

import javax.microedition.lcdui.Canvas;

abstract class MyScreen extends Canvas implements Runnable {

	private static final boolean showInfo = false;
	
	public static final int PRESSED  = 1; 
	public static final int RELEASED = 0;
	public static final int REPEATED = 2; 
	
    public volatile int currentKey;
	public volatile int currentKeyState = RELEASED;
	
	public abstract void Dispose();
	public abstract void run();
	public abstract int getReturnValue();

	/**
	 * A key mapped to a direction or fire game action is stored as that action constant; any other
	 * key keeps its raw key code.
	 */
	protected void setCurrentKey(int keyCode){
		currentKey = keyCode;
		// Direction and fire keys are stored as their game action code
		int gameActionCode = getGameAction(keyCode);
		switch (gameActionCode) {
		case UP:
			currentKey = UP;
			break;
		case DOWN:
			currentKey = DOWN;
			break;
	    case LEFT:
			currentKey = LEFT;
			break;
		case RIGHT:
			currentKey = RIGHT;
			break;
		case FIRE:
			currentKey = FIRE;			  
			break;				
		}
	}

	protected void keyPressed(int keyCode) {
		setCurrentKey(keyCode);
		currentKeyState = PRESSED;
	}
	
	protected void keyReleased(int keyCode)
	{
		setCurrentKey(keyCode);
		currentKeyState = RELEASED;
	}
	    
	protected void keyRepeated(int keyCode){
		setCurrentKey(keyCode);
		currentKeyState = REPEATED;
	}
}
