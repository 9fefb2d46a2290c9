/*
 * Holds the game's sprite and font bitmaps as static byte arrays shared across the program.
 * loadGraphicsForGame fills them by name from a MyResource that has already been read, and
 * freeGraphicsForGame drops them again. The getters hand out the stored arrays themselves; an
 * array is null before loading, after freeing, or when its name is missing from the resource.
 */
package GalmeRix;

class MyGraphics {

	private static final boolean USE_RESOURCE = true;

	static byte[] m_TailPixels;
	static byte[] m_TailMask;
	static byte[] m_CrossHairPixels;
	static byte[] m_CrossHairMask;
	static byte[] m_TopPixels;
	static byte[] m_FontPixels;
	static byte[] m_FontMask;
	static byte[] m_Balloon16Pixels;
	static byte[] m_Balloon12Pixels;
	static byte[] m_Balloon8Pixels;
	static byte[] m_Balloon16Mask;
	static byte[] m_Balloon12Mask;
	static byte[] m_Balloon8Mask;

	static void loadGraphicsForGame(MyResource resource) {
		System.gc();

		m_CrossHairPixels   = resource.getFile("chair.bin");
		m_CrossHairMask     = resource.getFile("chair.mask");
		m_TopPixels         = resource.getFile("top.bin");
		m_FontPixels        = resource.getFile("font.bin");
		m_FontMask          = resource.getFile("font.mask");
		m_Balloon16Pixels   = resource.getFile("bal16.bin"); 
		m_Balloon12Pixels   = resource.getFile("bal12.bin"); 
		m_Balloon8Pixels    = resource.getFile("bal8.bin");  
		m_Balloon16Mask     = resource.getFile("bal16.mask"); 
		m_Balloon12Mask     = resource.getFile("bal12.mask"); 
		m_Balloon8Mask      = resource.getFile("bal8.mask");  
		
		System.gc();
	}

	/**
	 * Clearing these fields does not release the bytes while the supplying MyResource still holds
	 * the same arrays, because getFile returns its stored array.
	 */
	static void freeGraphicsForGame() {
		m_Balloon16Mask   = null;
		m_Balloon12Mask   = null;
		m_Balloon8Mask    = null;
		m_Balloon16Pixels = null; 
		m_Balloon12Pixels = null; 
		m_Balloon8Pixels  = null; 
		m_FontMask        = null;
		m_FontPixels      = null;
		m_TopPixels       = null;
		m_CrossHairPixels = null;
		m_CrossHairMask   = null;

		System.gc();
	}

	static byte[] getTailPixels() {
		return m_TailPixels;
	}

	static byte[] getTailMask() {
		return m_TailMask;
	}

	static byte[] getCrossHairPixels() {
		return m_CrossHairPixels;
	}

	static byte[] getCrossHairMask() {
		return m_CrossHairMask;
	}

	static byte[] getTopPixels() {
		return m_TopPixels;
	}

	static byte[] getFontPixels() {
		return m_FontPixels;
	}

	static byte[] getFontMask() {
		return m_FontMask;
	}

	/**
	 * Size 0 selects the bal16 entry, 1 selects bal12, and any other value selects bal8.
	 */
	static byte[] getBalloonPixels(int size) {
		if (size==0)
			return m_Balloon16Pixels;
		else if (size==1)
			return m_Balloon12Pixels;
		return m_Balloon8Pixels;
	}

	static byte[] getBalloonMask(int size) {
		if (size==0)
			return m_Balloon16Mask;
		else if (size==1)
			return m_Balloon12Mask;
		return m_Balloon8Mask;
	}
}
