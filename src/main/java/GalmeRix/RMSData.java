/*
 * Persists the chosen level and the highscore in a single six-byte record of the record store
 * named "BS-data". getData loads record 1 into the public fields, and storeData writes them back.
 * Each method opens the store, creating it if missing, and closes it before returning; any failure
 * is reported by returning false.
 */
package GalmeRix;

import javax.microedition.rms.RecordStore;

public class RMSData {
	
	public int  m_nLevel     = 0;
	public int  m_nHighscore = 0;
	public boolean m_bNewRecord = false;
	
	public boolean getData () {
		RecordStore rms;
		byte[]      inbuf;
		int         r;
		
		System.out.println("Reading data");
		
		try {
			rms = RecordStore.openRecordStore("BS-data",true);
		} catch (Exception e) {
			System.out.println("Error1");
			return false;
		}
		try {
			r = rms.getNumRecords();
		} catch (Exception e) {
			try { rms.closeRecordStore(); } catch (Exception e2) {}
			return false;
		}
		
		// An empty store leaves the fields at their current values and still counts as success.
		if (r!=0) {
			// Record layout: level, then the highscore as five decimal digits
			inbuf = new byte [6];
			try {
				rms.getRecord(1, inbuf, 0);
			} catch (Exception e) {
				System.out.println("Could not read");
				try { rms.closeRecordStore(); } catch (Exception e2) {}
				return false;
			}
			m_nLevel = inbuf [0];
			m_nHighscore = inbuf[1] * 10000 +
			               inbuf[2] * 1000  +
			               inbuf[3] * 100   +
			               inbuf[4] * 10    +
			               inbuf[5];
		} else {
			System.out.println("No data yet...");
		}
			
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

	
	public boolean storeData () {
		RecordStore rms;
		byte[]      inbuf;
		int         r;
		
		try {
			rms = RecordStore.openRecordStore("BS-data",true);
		} catch (Exception e) {
			System.out.println("Error1");
			return false;
		}
		
		// The highscore is split into decimal digits, most significant first: 12345 is stored as
		// 1, 2, 3, 4, 5. The first digit byte keeps r/10000 whole, so 123456 stores 12 there and
		// still reads back correctly, until that quotient passes 127 and the byte cast wraps.
		inbuf    = new byte [6];
		inbuf[0] = (byte)m_nLevel;
		r        = m_nHighscore;
		inbuf[1] = (byte)(r / 10000);
		r        = r % 10000;
		inbuf[2] = (byte)(r / 1000);
		r        = r % 1000;
		inbuf[3] = (byte)(r / 100);
		r        = r % 100;
		inbuf[4] = (byte)(r / 10);
		r        = r % 10;
		inbuf[5] = (byte)r;
		
		try {
			r = rms.getNumRecords();
		} catch (Exception e) {
			try { rms.closeRecordStore(); } catch (Exception e2) {}
			return false;
		}
		
		// With no record yet, addRecord creates record 1, and later calls overwrite it in place.
		if (r==1) {
			try {
				rms.setRecord(1, inbuf, 0, inbuf.length);
			} catch (Exception e) {
				try { rms.closeRecordStore(); } catch (Exception e2) {}
				return false;
			}
		} else {
			try {
				rms.addRecord(inbuf, 0, inbuf.length);
			} catch (Exception e) {
				try { rms.closeRecordStore(); } catch (Exception e2) {}
				return false;
			}
		}
		
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

}
