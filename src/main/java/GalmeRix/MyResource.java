/*
 * Unpacks a bundle of named binary blobs. Read parses a header file that holds a count followed by
 * one name and byte size per entry, and allocates an array for each entry. It then fills the
 * arrays in the same order from a single data file. getFile returns the entry whose name matches,
 * and dispose drops all arrays.
 */
package GalmeRix;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;

class MyResource {

	public int      m_nNumberFiles;
	public String[] m_strFileNames;
	public int[]    m_nFileSizes;

	private byte[][] m_FileData;

	public MyResource() {
	}

	public void dispose() {
		int i;

		for (i=0; i<m_nNumberFiles; i++) {
			m_FileData[i] = null;
		}
		m_FileData = null;

		m_nFileSizes  = null;
		m_strFileNames = null;
	}

	/**
	 * Parses ASCII decimal digits up to a carriage return, then skips the next byte: "42" followed
	 * by CR LF gives 4, then 4*10+2 = 42.
	 */
	private int readInt(InputStream is) throws Exception {
		int j;
		int val = 0;

		do {
			j = is.read();
			if (j!=13) {
				val = val*10 + j - 48;
			}
		} while (j!=13);
		j = is.read(); //throw away the character after CR

		return val;
	}

	/**
	 * Each byte becomes one char, so names are read as single-byte text.
	 */
	private String readStr(InputStream is) throws Exception {
		int j;
		String val = "";

		do {
			j = is.read();
			if (j!=13) {
				val = val + (char)j;
			}
		} while (j!=13);
		j = is.read(); //throw away the character after CR

		return val;
	}

	public void Read(String strHeaderFileName, String strDataFileName) {

		int nDataBytes   = 0;

		try {

			// Read the header file

			InputStream is = Connector.openInputStream("resource:GalmeRix\\res\\"+strHeaderFileName);

			m_nNumberFiles  = readInt(is);
			m_strFileNames  = new String[m_nNumberFiles];
			m_nFileSizes    = new int[m_nNumberFiles];
			m_FileData      = new byte[m_nNumberFiles][];

			System.out.println("Reading the header");
			for (int i=0; i<m_nNumberFiles; i++) {
				m_strFileNames[i] = readStr(is);
				m_nFileSizes[i]   = readInt(is);
				m_FileData[i]     = new byte[m_nFileSizes[i]];
			}
			is.close();

			// Read the data file, one entry at a time

			DataInputStream id = Connector.openDataInputStream("resource:GalmeRix\\res\\"+strDataFileName);

			System.out.println("Reading the data");
			for (int i=0; i<m_nNumberFiles; i++) {
				id.readFully(m_FileData[i], 0, m_nFileSizes[i]);

				nDataBytes += m_nFileSizes[i];
			}
			id.close();

		} catch (Exception e) {
			// A failure is only logged; fields read up to that point remain set, and entries not
			// yet filled stay zeroed.
			System.out.println("Exception: " + e);
		}

		System.out.println("Resource data read");
		System.out.println("" + 
				            m_nNumberFiles + " files, using " + nDataBytes + " bytes"); 
	}

	public byte[] getFile (String name) {
		// Linear search by exact name. Before Read the count is 0, so the loop is skipped and null
		// is returned.
		for (int i=0; i< m_nNumberFiles; i++) {
			if (name.equals(m_strFileNames[i]))
				return m_FileData[i];
		}
		System.out.println(name+" not found.");
		return null;
	}
}
