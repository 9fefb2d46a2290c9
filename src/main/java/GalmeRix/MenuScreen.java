/*
 * Drives the options menu through four LCDUI screens: the main option list, the level list, and
 * the instructions and highscore forms. Each set method puts one screen on the Display and records
 * which screen is shown in m_nMenu and which command array is active in m_CurrentCommands.
 * commandAction uses both values to decide what a command means. run shows the main list and spins
 * until commandAction clears eternalLoop; getReturnValue then gives 0 for start game, 1 for exit
 * game or 2 for Back.
 */
package GalmeRix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

class MenuScreen extends MyScreen implements CommandListener {

	int m_nReturnValue;

	public boolean 		m_bRunning;

	private boolean		m_bReadyToPaint = false;

	/**
	 * Built once when the class is initialised, so the labels use whatever language Local held at
	 * that moment.
	 */
	private static final String[] menuNames = {Local.getStr(Local.OPTION_START_GAME),
		                                       Local.getStr(Local.OPTION_LEVEL),
		                                       Local.getStr(Local.OPTION_HIGHSCORE),
		                                       Local.getStr(Local.OPTION_INSTRUCTIONS),
		                                       Local.getStr(Local.OPTION_EXIT)
	                                          };
	                                          
	private static final String[] levelNames = {Local.getStr(Local.LEVEL_BEGINNER),
            								    Local.getStr(Local.LEVEL_ADVANCED),
            								    Local.getStr(Local.LEVEL_EXPERT)
	                                           };
		
	private List  optionList    = new List(Local.getStr(Local.OPTION_HEADER), 
			                               List.IMPLICIT, 
			                               menuNames, 
			                               null);                                          
	private List  levelList     = new List(Local.getStr(Local.LEVEL_HEADER), 
            							   List.EXCLUSIVE, 
            							   levelNames, 
            							   null);
	/**
	 * It is volatile so that the loop in run sees the write made by commandAction. Because it is
	 * static, every MenuScreen instance shares it.
	 */
	private static volatile boolean eternalLoop = false;
	
	private MIDlet 	    m_MIDlet;
	private Command[] 	DefaultCommands       = {new Command(Local.getStr(Local.BACK),Command.BACK,2)};
	private Command[] 	InstructionCommands   = {new Command(Local.getStr(Local.OK),Command.BACK,2)};
	private Command[] 	highscoreCommands     = {new Command(Local.getStr(Local.HIGHSCORE_CLEAR),Command.STOP,2),
			                         	           new Command(Local.getStr(Local.OK),Command.BACK,1)};
	private Command[] 	m_CurrentCommands;

	private Form        instructionsForm;
	private Form 		highscoreForm;

	private int 		m_nMenu;      // 0 = main, 1 = instructions, 2 = highscore, 3 = level

	private RMSData     m_ExternData;

	public MenuScreen (MIDlet     midlet, 
			           RMSData   externData) {
		m_MIDlet      = midlet;
		m_ExternData  = externData;

        // Commands

		optionList.setCommandListener(this);
		// m_CurrentCommands serves as a scratch variable while each screen receives its commands.
		// It is set back to null at the end, so command matching only works once a set method has
		// chosen the active array.
		m_CurrentCommands = DefaultCommands;
		for (int i=0; i < m_CurrentCommands.length; i++)
			optionList.addCommand(m_CurrentCommands[i]);  

		// Instructions
		
		instructionsForm = new Form (Local.getStr(Local.INSTRUCTIONS_HEADER));
		String tmp = Local.getStr(Local.INSTRUCTIONS_TEXT);
		instructionsForm.append (new StringItem ("", tmp));
		
        // Commands
		
		m_CurrentCommands = InstructionCommands;
		for (int i=0; i < m_CurrentCommands.length; i++)
			instructionsForm.addCommand(m_CurrentCommands[i]);  
		instructionsForm.setCommandListener(this);

		// Highscore
		
		highscoreForm = new Form (Local.getStr(Local.HIGHSCORE_HEADER));
		setHighscore();
		
        // Commands
		
		m_CurrentCommands = highscoreCommands;
		for (int i=0; i < m_CurrentCommands.length; i++)
			highscoreForm.addCommand(m_CurrentCommands[i]);  
		highscoreForm.setCommandListener(this);

		// Levels
		levelList.setCommandListener(this);
		// m_nLevel must be 0, 1 or 2 to match the three entries; List.setSelectedIndex throws
		// IndexOutOfBoundsException for any other value.
		levelList.setSelectedIndex(m_ExternData.m_nLevel,true);
		levelList.addCommand(new Command(Local.getStr(Local.BACK),Command.BACK,1));
		
		m_CurrentCommands = null; 
	}

	void setHighscore() {
		// With a highscore of 1234 and English text, the form shows "1234 points" after two blank
		// lines and four spaces. Older items are deleted first, so repeated calls, such as after
		// Clear, leave a single item.
		String tmp = "\n\n    " + 
		             m_ExternData.m_nHighscore + 
		             " " + 
		             Local.getStr(Local.HIGHSCORE_POINTS);
		while (highscoreForm.size() != 0) {
			highscoreForm.delete(0);
		}
		highscoreForm.append(tmp);
	}
	
	public void setMainMenu () {
		Display.getDisplay(m_MIDlet).setCurrent(optionList);
		m_CurrentCommands = DefaultCommands;
		m_nMenu = 0;
	}

    public void setInstructions () {
		Display.getDisplay(m_MIDlet).setCurrent(instructionsForm);
		m_CurrentCommands = InstructionCommands;
		m_nMenu = 1;
	}

    public void setHighscoreMenu () {
		Display.getDisplay(m_MIDlet).setCurrent(highscoreForm);
		m_CurrentCommands = highscoreCommands;
		m_nMenu = 2;
	}

    public void setLevel () {
		Display.getDisplay(m_MIDlet).setCurrent(levelList);
		m_CurrentCommands = null;
		m_nMenu = 3;
	}

	public void run () {
		setMainMenu();
		// If another run is already looping, this call only shows the main menu and returns at
		// once.
		if (!eternalLoop) {
			eternalLoop = true;
			while (eternalLoop) {
				try { Thread.yield(); } catch (Exception e) {}
			}

		}
	}

	public void commandAction(Command command, Displayable s) {
		int option = 0;
		int idx; 
		
		// Find the index of the command within the current command set
		idx = 0;
		if (m_CurrentCommands != null) {
			// Finds the position of the command in the active array; a command not in the array
			// leaves idx equal to the array length. Example: on the main list, Back gives idx 0.
			// Choosing an item sends List.SELECT_COMMAND, which is not in DefaultCommands, so idx
			// becomes 1 and the selected item is acted on.
			while ((idx < m_CurrentCommands.length) && (m_CurrentCommands[idx]!=command))
				idx++;
		}

		switch (m_nMenu) {
		case 0:
			option = optionList.getSelectedIndex();            

			if (idx == 0) {                       // Back
				m_nReturnValue = 2;
				eternalLoop = false;
				return;
			}
			
			switch (option) {
			case 0:
				eternalLoop = false;
				m_nReturnValue = 0;
				break;

			case 4:
				eternalLoop = false;
				m_nReturnValue = 1;
				break;

			case 3:
				setInstructions();
				break;

			case 2:
				setHighscoreMenu();
				break;
				
			case 1:
				setLevel();
				break;
			}
			break;

		case 1:
			setMainMenu();
			break;

		case 2:
			// Indices follow the order of highscoreCommands: 0 is Clear and 1 is OK.
			if (idx == 0) { // Clear
				m_ExternData.m_nHighscore = 0;
				m_ExternData.storeData();
				setHighscore();
			}
			if (idx == 1) { // Ok
				setMainMenu();
			}
			break;

		case 3:
			// m_CurrentCommands is null on this screen, so idx stays 0. The only command, Back,
			// stores the highlighted level and returns to the main list.
			option = levelList.getSelectedIndex();
			m_ExternData.m_nLevel = option;
			m_ExternData.storeData();
			setMainMenu();
			break;
		}
	}

	public void Dispose () {
	}

	/**
	 * Nothing is drawn on the Canvas itself; the user sees the List and Form objects that are set
	 * on the Display.
	 */
	public void paint(Graphics g) {
	}

	public int getReturnValue () {
		return m_nReturnValue;
	}
}
