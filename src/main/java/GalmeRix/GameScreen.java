package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;
import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Sprite;
import com.siemens.mp.game.Vibrator;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameScreen extends MyScreen
{
public static final int CURSOR_SPEED = 20;
public int m_nScore;
public int m_nLastScore;
public int m_nLivesLeft;
public int crossX;
public int crossY;
public boolean m_bGameOver;
static final int[] LayerInfoTime = {10, 20, 30};
/**
 * These four tables are indexed by m_nLevel, from 0 to 13, and each must keep 14 entries. They
 * hold the minimum move interval, the layers allowed, the score at which the level is reached, and
 * the target number of normal balloons.
 */
static final int[] LevelInfoTime = {30, 30, 20, 20, 20, 20, 20, 10, 10, 10, 10 , 10 , 10 , 10};
static final int[] LevelInfoLayers = {1, 2, 2, 3, 3, 3, 3, 1, 2, 3, 3 , 3 , 3 , 3};
static final int[] LevelInfoScore = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 6600, 7800, 9100};
static final int[] LevelInfoBalloons = {2,2, 3,3, 4,4, 5,2, 3,3, 5,5,6,7};
public int m_nGameTime;
public boolean m_bRunning;
private boolean m_bReadyToPaint = false;
private static final int GAME_SCREEN_WIDTH		= 104;
private static final int GAME_SCREEN_VIEW_WIDTH = 101;
private static final int GAME_SCREEN_HEIGHT	= 80;

private Image gameScreenImage;
private ExtendedImage gameScreen = null;
private GraphicObjectManager gfxManager;
private GraphicObjectManager scoreManager;
private Layer[] BalloonLayers;
private int m_nFrameCounter;
private int m_nLevel;
private int m_nTopPixelsY;

// The sprites
private Sprite crossHair;
private Sprite numLivesSpr;
private Sprite score0Spr;
private Sprite score1Spr;
private Sprite score2Spr;
private Sprite score3Spr;

private RMSData m_ExternData;

private void playSound()
{
	Sound.playTone(240, 50);
}

private void createCrossHair()
{
	try
	{
		// Create the cross hair
		crossHair = new Sprite(MyGraphics.getCrossHairPixels(), 0, 16, 13,
		    				   MyGraphics.getCrossHairMask(),   0,  1);

		// Start near the middle of the screen; crossX/crossY are in 1/16 pixels
		crossHair.setPosition(43, 33);

		crossX = 43 << 4;
		crossY = 33 << 4;

		// It will always be visible
		crossHair.setVisible(true);

		// Add cross hair to manager
		gfxManager.addObject(crossHair);
	}
	catch( Exception e )
	{
		System.out.println("Exception: " + e);
	}
}

private void createScoreSprites()
{
	try
	{
		numLivesSpr = new Sprite(MyGraphics.getFontPixels(), 0, 8, 8,
		    					MyGraphics.getFontMask(), 0, 20);
		numLivesSpr.setPosition(3, 1);
		numLivesSpr.setVisible(true);
		scoreManager.addObject(numLivesSpr);
		
	    score0Spr = new Sprite(MyGraphics.getFontPixels(), 0, 8, 8,
			    					MyGraphics.getFontMask(), 0, 20);
	    score1Spr = new Sprite(MyGraphics.getFontPixels(), 0, 8, 8,
			    					MyGraphics.getFontMask(), 0, 20);
	    score2Spr = new Sprite(MyGraphics.getFontPixels(), 0, 8, 8,
			    					MyGraphics.getFontMask(), 0, 20);
	    score3Spr = new Sprite(MyGraphics.getFontPixels(), 0, 8, 8,
			    					MyGraphics.getFontMask(), 0, 20);

	    // Init positions
	    score0Spr.setPosition(76, 1);
	    score1Spr.setPosition(82, 1);
	    score2Spr.setPosition(88, 1);
	    score3Spr.setPosition(94, 1);

	    score0Spr.setVisible(true);
	    score1Spr.setVisible(true);
	    score2Spr.setVisible(true);
	    score3Spr.setVisible(true);
		
	    scoreManager.addObject(score0Spr);
	    scoreManager.addObject(score1Spr);
	    scoreManager.addObject(score2Spr);
	    scoreManager.addObject(score3Spr);
				
	}
	catch( Exception e )
	{
		System.out.println("Exception: " + e);
	}
	
}


/**
 * GameScreen constructor
 */
public GameScreen(RMSData data, MyResource resource)
{

	// Init
	m_ExternData = data;
	m_nScore = 0;
	m_nLastScore = m_nScore;
	m_nLivesLeft = 5;
	m_bGameOver = false;
	// Stored difficulty 0, 1 and 2 starts at level 0, 4 and 7. Any other value leaves the start at
	// 0.
	if (m_ExternData.m_nLevel == 0)
		m_nLevel = 0;
	else if (m_ExternData.m_nLevel == 1)
		m_nLevel = 4;
	else if (m_ExternData.m_nLevel == 2)
		m_nLevel = 7;
	m_nTopPixelsY = 0;
 
	MyGraphics.loadGraphicsForGame(resource);
	
	try
	{
		// Create Graphic Manager
		gfxManager = new GraphicObjectManager();
		scoreManager = new GraphicObjectManager();

		// Create layers of balloons
		BalloonLayers = new Layer[3];
		BalloonLayers[0] = new Layer(0);
		BalloonLayers[1] = new Layer(1);
		BalloonLayers[2] = new Layer(2);

		// Color screen
		gameScreenImage = Image.createImage(GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);
		gameScreen = new ExtendedImage(gameScreenImage);
		gameScreen.clear((byte) 0);

		// Create cross hair
		createCrossHair();

		// Create Sprites for score
		createScoreSprites();
	}
	catch( Exception e )
	{
		System.out.println("Exception: " + e);
	}
	
	// Free all resources
	System.gc();
	
	// Allow painting from here
	m_bReadyToPaint = true;
}

public void Dispose()
{
	gameScreen = null;
	gfxManager = null;
	MyGraphics.freeGraphicsForGame();
}

public void paint(Graphics graphics)
{
	// If we have a canvas and ready, blit to screen
	if ((gameScreen != null) && (m_bReadyToPaint))
		gameScreen.blitToScreen(0, 0);
}

public int getReturnValue()
{
	return 0;
}

public void updateCrossHair()
{
	// Speeds are in 1/16 pixels: 20 is 1.25 pixels per frame, and 40 is 2.5 pixels per frame while
	// the key repeats.
	int nVel = CURSOR_SPEED;

	// If released -> do not move
	if (currentKeyState == RELEASED)
		nVel = 0;
	else
	if (currentKeyState == REPEATED)
			nVel = 40;

	switch (currentKey)
	{
		case Canvas.KEY_NUM2:
		case Canvas.UP:
			crossY -= nVel;
			break;

		case Canvas.KEY_NUM8:
		case Canvas.DOWN:
			crossY += nVel;
			break;

		case Canvas.KEY_NUM4:
		case Canvas.LEFT:
			crossX -= nVel;
			break;

		case Canvas.KEY_NUM6:
		case Canvas.RIGHT:
			crossX += nVel;
			break;

		case Canvas.KEY_NUM1:
			crossX -= nVel; crossY -= nVel;
			break;
		case Canvas.KEY_NUM3:
			crossX += nVel; crossY -= nVel;
			break;
		case Canvas.KEY_NUM7:
			crossX -= nVel; crossY += nVel;
			break;
		case Canvas.KEY_NUM9:
			crossX += nVel; crossY += nVel;
			break;
	}

	// Wrap the cross hair around the screen edges
	if ( (crossX >> 4) < -6)
		crossX = 94 << 4;
	else
	if ( (crossX >> 4) > 94)
		crossX = -6 << 4;
	if ( (crossY >> 4) < 4)
		crossY = 73 << 4;
	else
	if ( (crossY >> 4) > 73)
		crossY = 4 << 4;

	crossHair.setPosition(crossX >> 4, crossY >> 4);

	// Firing happens only on the press event, so holding the key does not fire again.
	if ((currentKeyState == PRESSED) && 
		((currentKey == Canvas.KEY_NUM5) || (currentKey == Canvas.FIRE)))
	{
		// Play Sound
		playSound();

		// Update balloons, and check if we have hit something
		int nResult;
		int nExplodeAll = 0;
		// A negative result means a type 3 tail was hit. Its size is still added to the score, and
		// every normal balloon in all layers then explodes.
		nResult = BalloonLayers[0].FireAt(crossX >> 4, crossY >> 4);
		if (nResult < 0)
		{
			m_nScore -= nResult;
			nExplodeAll = 1;
		}
		else
		{
			m_nScore += nResult;
		}

		nResult = BalloonLayers[1].FireAt(crossX >> 4, crossY >> 4);
		if (nResult < 0)
		{
			m_nScore -= nResult;
			nExplodeAll = 1;
		}
		else
		{
			m_nScore += nResult;
		}
		nResult = BalloonLayers[2].FireAt(crossX >> 4, crossY >> 4);
		if (nResult < 0)
		{
			m_nScore -= nResult;
			nExplodeAll = 1;
		}
		else
		{
			m_nScore += nResult;
		}

		if (nExplodeAll == 1)
		{
			BalloonLayers[0].ExplodeAll();
			BalloonLayers[1].ExplodeAll();
			BalloonLayers[2].ExplodeAll();
			Vibrator.triggerVibrator(100);
		}
	}

}


public void AddBalloons(int nCount)
{
	// nCount is the number of normal balloons still flying. The loop adds the shortfall up to the
	// level target. Layer 0 fills first, and each layer holds 3 balloons. Layers 1 and 2 are used
	// only when the level allows them.
	for (int nBalloonCount = nCount; nBalloonCount < LevelInfoBalloons[m_nLevel]; nBalloonCount++)
	{
		// Do we have room for a balloon ?
		// Check if we have room for a balloon in layer 1
		boolean bRoom = false;
		int nLayer = 0;
		if (BalloonLayers[nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER)
			bRoom = true;
		else
		{
			// Check if we have room for a balloon in layer 2
			nLayer++;
			if ((BalloonLayers[nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER) && (LevelInfoLayers[m_nLevel] > 1))
				bRoom = true;
			else
			{
				// Check if we have room for a balloon in layer 3
				nLayer++;
				if ((BalloonLayers[nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER) && (LevelInfoLayers[m_nLevel] > 2))
					bRoom = true;
			}
		}
	
		if (bRoom == false)
			return;

		// Yes, it is possible to add some more
		int xPos = Math.abs(GalmeRix_2.rand.nextInt() % 92);
		int yPos = Math.abs(GalmeRix_2.rand.nextInt() & 7) + 80;
		int nColor = Math.abs(GalmeRix_2.rand.nextInt() & 3);

		int nSpecial = 0;
		// There is a 1 in 8 chance of a special tail, which gives type 2 or 3.
		int nTemp = GalmeRix_2.rand.nextInt() & 7;

		if (nTemp == 1)
		{
			nTemp = GalmeRix_2.rand.nextInt() & 1;
			nSpecial = 1 + nTemp;
		}

		// The larger interval, and so the slower movement, wins. For example, layer 0 (10) on
		// level 0 (30) moves with an interval of 30.
		int nTime = LayerInfoTime[nLayer];
		if (nTime < LevelInfoTime[m_nLevel])
			nTime = LevelInfoTime[m_nLevel];

		BalloonLayers[nLayer].AddBalloon(xPos, yPos, nColor, nSpecial, nTime);
	}
}

public void UpdateScore()
{
	numLivesSpr.setFrame(m_nLivesLeft);

	if (m_nScore != m_nLastScore)
	{
		// Only the lower four digits are shown: 12345 displays as 2345.
		int nValue = m_nScore;

		score3Spr.setFrame(nValue % 10);
		nValue /= 10;
		score2Spr.setFrame(nValue % 10);
		nValue /= 10;
		score1Spr.setFrame(nValue % 10);
		nValue /= 10;
		score0Spr.setFrame(nValue % 10);

		m_nLastScore = m_nScore;
	}
}


public void run()
{
	m_bRunning = true;
	m_nFrameCounter = 0;
	m_nGameTime = 0;
	while (m_bRunning)
	{
		// Task switch
		try
		{
			Thread.yield();
		}
		catch(Exception e)
		{
		}


		// The frame will change
		m_nFrameCounter++;

		// Check if some balloons where "lost"
		int nBalloonsFlying;
		// The clock steps by 50 per frame. So an interval of 10 moves every frame, 20 every second
		// frame and 30 every third frame.
		nBalloonsFlying = BalloonLayers[0].Update(m_nGameTime);
		nBalloonsFlying += BalloonLayers[1].Update(m_nGameTime);
		nBalloonsFlying += BalloonLayers[2].Update(m_nGameTime);

		// Check if we are out of lives
		if (m_bGameOver == false)
		{
			// Lives are lost only for normal balloons reported as leaving the top this frame.
			int nLifeToLoose = BalloonLayers[0].m_nLifeToLoose +
						   BalloonLayers[1].m_nLifeToLoose +
						   BalloonLayers[2].m_nLifeToLoose;

			// Reduce number of lives left 
			if (nLifeToLoose != 0)
			{
				m_nLivesLeft -= nLifeToLoose;
				if (m_nLivesLeft <= 0)
				{
					m_nLivesLeft = 0;
					m_bGameOver = true;
					crossHair.setVisible(false);
				}
			}
		}

		// Add balloons if we need to
		AddBalloons(nBalloonsFlying);

		// If not game over, then update cross hair
		if (m_bGameOver == false)
			updateCrossHair();
		m_nGameTime += 50;

		// Check if we need to change level info: the score reaches the next level's entry
		if (m_nScore >= LevelInfoScore[Math.min(m_nLevel + 1, 13)])
		{
			m_nLevel++;
			if (m_nLevel > 13)
				m_nLevel = 13;
		}

		// And update score
		UpdateScore();

		try
		{
			// Update the screen
			gameScreen.clear((byte) 0);

			// Paint balloon layers
			BalloonLayers[2].Paint(gameScreen);
			BalloonLayers[1].Paint(gameScreen);
			BalloonLayers[0].Paint(gameScreen);

			// Update gfx
			gfxManager.paint(gameScreen, 0, 0);

			// On game over, slide the top bar out of view
			if ((m_bGameOver == true) && (m_nTopPixelsY > -10) && ((m_nFrameCounter & 1) == 0))
				m_nTopPixelsY--;

			// The top bar is drawn over the balloons, and the score sprites move with it.
			gameScreen.setPixels(MyGraphics.getTopPixels(), 0, m_nTopPixelsY, GAME_SCREEN_WIDTH, 10);
			scoreManager.paint(gameScreen, 0, m_nTopPixelsY);

			// If we are out of lives, tell the user
			if (m_bGameOver == true)
			{
				String strGameOver;
			    strGameOver = m_nScore + " " + Local.getStr(Local.GAME_POINTS);
				// One Graphics for the box and text, as each getGraphics() call starts a new one in black.
				Graphics g = gameScreen.getImage().getGraphics();
				int stringWidth = g.getFont().stringWidth(strGameOver);
				// This centres the text across the 101 visible pixels.
				int textX = (GAME_SCREEN_VIEW_WIDTH - stringWidth) >> 1;

				g.setColor(0x00FFFFFF);
				g.fillRect(textX - 3, 31, stringWidth + 7, 13);
				g.setColor(0x00000000);
				g.drawRect(textX - 4, 30, stringWidth + 8, 14);
				g.drawString(strGameOver, textX, 32, Graphics.TOP | Graphics.LEFT);
			}

			// Blit Canvas
			gameScreen.blitToScreen(0, 0);

			// Stop ? (device key code -12)
			if (currentKey == -12)
				m_bRunning = false;

			// A new press of FIRE, as the last shot may have been fired with it
			if ((m_bGameOver == true) && (currentKey == Canvas.FIRE) && (currentKeyState == PRESSED))
				m_bRunning = false;
		}
		catch( Exception e )
		{
			System.out.println("Exception: " + e);
		}


	}

	// Update highscore
	if (m_nScore > m_ExternData.m_nHighscore)
	{
		m_ExternData.m_nHighscore = m_nScore;
		m_ExternData.m_bNewRecord = true;
	}

}
}
