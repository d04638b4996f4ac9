/*
 * Subclass of Af1Samain1 that adds no members or overrides.
 */
package af1;

public class Af1Samain2 extends Af1Samain1 {

	
	
		
	
	
	
	

	
}
