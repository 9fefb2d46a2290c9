package GalmeRix;

import com.siemens.mp.game.GraphicObject;
import com.siemens.mp.game.Sprite;

class Balloon extends Sprite
{
	static final int BALLOON_SPEED = 20;
	static final int[] xSizes = {16, 16, 8};
	static final int[] ySizes = {16, 12, 8};
	int m_nBalloonClass;
	int m_x;
	int m_y;
	int m_nTime;
	int m_nAnimSet;
	int m_nCurrentFrame;
	int m_nType; // 0: normal, 1: Tail
	boolean m_bMarkedAsOffscreen;

public Balloon(int nBalloonClass) throws Exception
{
	super(MyGraphics.getBalloonPixels(nBalloonClass), 0, xSizes[nBalloonClass], ySizes[nBalloonClass],
		MyGraphics.getBalloonMask(nBalloonClass), 0, 48);

	// Save the balloon class
	m_nBalloonClass = nBalloonClass;

	// It is not visible right now
	setVisible(false);
}

public void Start(int nType, int nAnimSet, int x, int y, int nTime)
{
	// Set current frame to top of available frames
	m_nCurrentFrame = 0;

	// Init everything 
	m_nType = nType;
	m_nAnimSet = nAnimSet;
	m_x = x;
	// m_y is kept in 1/16 pixels: y=80 becomes 1280, and each move of 20 lifts the balloon 1.25
	// pixels.
	m_y = (y << 4);
	m_nTime = nTime;

	// Make it visible, start from the bottom !
	setVisible(true);
	setPosition(m_x, m_y >> 4);
	setFrame(m_nAnimSet + m_nCurrentFrame);
	m_bMarkedAsOffscreen = false;
}

public boolean Update(int nTime)
{
	boolean bRetVal = true;

	// The balloon moves only on ticks that are a multiple of m_nTime. An m_nTime of 0 would divide
	// by zero.
	if ((nTime % m_nTime) != 0)
		return true;

	m_y -= BALLOON_SPEED;
	// The balloon is hidden once it is two heights above the top. For class 0 that means a pixel y
	// of -32 or less.
	if ((m_y >> 4) <= -(ySizes[m_nBalloonClass] << 1))
	{
		setVisible(false);
		return true;
	}	

	// Update frame
	m_nCurrentFrame++;
	if (m_nCurrentFrame == 6)
	{
		// Exploding balloons vanish after the last frame
		if (m_nType == 4)
		{
			setVisible(false);
			return true;
		}
		else
			m_nCurrentFrame = 0;
	}
	setPosition(m_x, m_y >> 4);
	setFrame(m_nAnimSet + m_nCurrentFrame);

	// Report once when it has left the top of the screen
	if (((m_y >> 4) < -(ySizes[m_nBalloonClass])) && (m_bMarkedAsOffscreen == false))
	{
		m_bMarkedAsOffscreen = true;
		bRetVal = false;
	}

	return bRetVal;
}

public int getHeight()
{
	return ySizes[m_nBalloonClass];
}

public int getWidth()
{
	return xSizes[m_nBalloonClass];
}

public void Explode()
{
	// Type 4 shows six frames from set 42, one every tick that is a multiple of 10, then hides
	// itself.
	m_nType = 4;
	m_nAnimSet = 42;
	m_nTime = 10;
	m_nCurrentFrame = 0;
	setFrame(m_nAnimSet + m_nCurrentFrame);
}
}
