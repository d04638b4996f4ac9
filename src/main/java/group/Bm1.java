/*
 * Declares an empty class in the group package with no members.
 */
package group;

public class Bm1 {

}
