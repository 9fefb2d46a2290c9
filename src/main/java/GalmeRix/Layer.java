package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;

class Layer
{
	// Sprite number for the balloon tail
	static final int TAIL_SPR = 24;

	// Number of balloons layered
	static final int MAX_BALLOONS_IN_LAYER = 3;

	// Number of sprites = Number of balloons * 2
	static final int MAX_SPRITES_IN_LAYER = MAX_BALLOONS_IN_LAYER * 2;

	// Own Graphics Manager
	private GraphicObjectManager gfxManager;
	int m_nLayerSet;
	int m_nLifeToLoose;
	/**
	 * Slots 0..2 hold balloon bodies, and slot i+3 holds the tail of body i.
	 */
	private Balloon[] Balloons;

public Layer(int nLayerSet)
{
	super();

	// Save layer sets
	m_nLayerSet = nLayerSet;

	// Create own manager
	gfxManager = new GraphicObjectManager();

	// Create the Sprites
	Balloons = new Balloon[MAX_SPRITES_IN_LAYER];

	try
	{
		// Make a pool of balloons
		for (int nBalloon = 0; nBalloon < MAX_SPRITES_IN_LAYER; nBalloon++)
		{
			Balloons[nBalloon] = new Balloon(nLayerSet);
			// Add balloon to manager
			gfxManager.addObject(Balloons[nBalloon]);
		}
	}
	catch( Exception e )
	{
		System.out.println("Creating balloons: " + e);
	}	
}

public int Update(int nTime)
{
	// Reset 
	int nRetVal = 0;
	// The count is reset each update, so it holds only this frame's losses.
	m_nLifeToLoose = 0;

	// Loop through layer and update all visible sprites
	for (int nSprite = 0; nSprite < MAX_SPRITES_IN_LAYER; nSprite++)
	{
		if (Balloons[nSprite].getVisible())
		{
			if (Balloons[nSprite].Update(nTime) == false)
			{
				// Only a normal body leaving costs a life, never a tail.
				if (Balloons[nSprite].m_nType == 0)
					m_nLifeToLoose++;
			}
			if (Balloons[nSprite].getVisible())
			{

				// Count the normal balloons still flying
				if (Balloons[nSprite].m_nType == 0)
					nRetVal++;
			}
		}
	}

	return nRetVal;
}

public void Paint(ExtendedImage screen)
{
	try
	{
		// paint layers to buffer
		gfxManager.paint(screen, 0, 0);
	}
	catch( Exception e )
	{
		System.out.println("Layer paint: " + e);
	}	
}

public int GetNumberBalloons()
{
	// Counting
	int nRetVal = 0;

	// Count !
	for (int nBalloon  = 0; nBalloon < MAX_BALLOONS_IN_LAYER; nBalloon++)
	{
		// Only body slots 0..2 are counted. Exploding bodies still take up room until they vanish.
		if (Balloons[nBalloon].getVisible())
		{
			if ((Balloons[nBalloon].m_nType == 0) || (Balloons[nBalloon].m_nType == 4))
				nRetVal++;
		}
	}

	// Done
	return nRetVal;
}

public void AddBalloon(int x, int y, int nBalloonColor, int nSpecial, int nSpeed)
{
	// Do we have room for a balloon ?
	for (int nBalloon = 0; nBalloon < MAX_BALLOONS_IN_LAYER; nBalloon++)
	{
		if (Balloons[nBalloon].getVisible() == false)
		{
			// Balloon + Tail
			Balloons[nBalloon].Start(0, nBalloonColor * 6,   x, y, nSpeed);
			// The tail starts directly below its body at the same speed. Type 1 is plain. Types 2
			// and 3 use frame sets 30 and 36.
			Balloons[nBalloon + MAX_BALLOONS_IN_LAYER].Start(1 + nSpecial,
			    						TAIL_SPR + (nSpecial * 6), x, y + Balloons[nBalloon].getHeight(), nSpeed);
			break;
		}
	}

}


public int FireAt(int x, int y)
{
	// No hit so far
	int nRetVal = 0;
	boolean bTailPopped = false;

	// The 6 pixel offset moves the cross hair's top-left corner to its hit point.
	x += 6;
	y += 6;

	for (int nSprite = 0; nSprite < MAX_SPRITES_IN_LAYER; nSprite++)
	{
		if ((Balloons[nSprite].getVisible()) && (Balloons[nSprite].isCollidingWithPos(x, y)))
		{
			switch(Balloons[nSprite].m_nType)
			{
				// A body scores 10, 20 or 30 by class. Its tail is hidden with it.
				case 0: // Normal
				{
					if (Balloons[nSprite].m_nBalloonClass == 0)
						nRetVal += 10;
					else
					if (Balloons[nSprite].m_nBalloonClass == 1)
						nRetVal += 20;
					if (Balloons[nSprite].m_nBalloonClass == 2)
						nRetVal += 30;
					
					Balloons[nSprite].Explode();
					Balloons[nSprite + MAX_BALLOONS_IN_LAYER].setVisible(false);
				}
				break;

				case 1: // Tail
				{
					Balloons[nSprite].setVisible(false);
					nRetVal += 10;
				}
				break;

				case 2:
				{
					nRetVal += 40;
					Balloons[nSprite].setVisible(false);
				}
				break;

				case 3:
				{
					nRetVal += 40;
					bTailPopped = true;
					Balloons[nSprite].setVisible(false);
				}
				break;

				default:
				{
				}
			}
		}
	}

	// One type 3 tail makes the whole sum negative, which tells the caller to explode everything.
	if (bTailPopped == true)
		return -nRetVal;
	else
		return nRetVal;
}


public void ExplodeAll()
{
	// Only bodies explode. Their tails of every type are hidden.
	for (int nBalloon = 0; nBalloon < MAX_BALLOONS_IN_LAYER; nBalloon++)
	{
		if ((Balloons[nBalloon].getVisible()) && (Balloons[nBalloon].m_nType == 0))
		{
			Balloons[nBalloon].Explode();
			Balloons[nBalloon + MAX_BALLOONS_IN_LAYER].setVisible(false);
		}
	}
}

}
