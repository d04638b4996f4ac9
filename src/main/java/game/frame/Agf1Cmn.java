/*
 * Shared sentinels: object slot indices start at RoiBegin (0), and RoiNull (-1) means no slot.
 */
package game.frame;

public class Agf1Cmn {

    public static final int RoiBegin = 0;

    public static final int RoiNull = -1;

    public static final int RotNull = 0;

}
