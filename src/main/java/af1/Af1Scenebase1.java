/*
 * Class with no fields or methods.
 */
package af1;

public class Af1Scenebase1 {

	
	




}
