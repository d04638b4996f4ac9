/*
 * Holds a long frame count that plus advances by one; distance returns differences cast to int,
 * which wrap beyond int range.
 */
package game.engine;

// 게임 재생 카운터(Frame Counter).
public class Ec {

	long frames=0;	
	
	public long cur() { return frames&~0; }
	
	public long plus() { frames+=1; return cur(); }
	
	public void set(long v) { frames=v; }

	public int distance(long v) { return (int) (v-cur()); }
	public int distance(long v1,long v2) { return (int) (v2-v1); }
	public void ecvEncode() { }
	public void ecvDecode() { }
	
}
