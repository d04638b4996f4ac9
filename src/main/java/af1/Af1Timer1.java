package af1;

/**
 * Millisecond wall-clock stamps and their 32-bit wrapped difference.
 */
public class Af1Timer1 {
	
	
	
	public long trvNew() { 
		return System.currentTimeMillis();
	}
	public long trvDist(long centerrv,long otherrv) { 
		// Masks to 32 bits, so a negative gap wraps: centre 1000 and other 900 give 4294967196.
		return (otherrv - centerrv) & 0xffffffffL;
	}
}
