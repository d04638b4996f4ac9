/*
 * Declares an empty public class with no fields or methods.
 */
package af1;

public class Af1File1 {

}
