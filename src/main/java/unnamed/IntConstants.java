/*
 * Named integer constants for the values one through four.
 */
package unnamed;

public final class IntConstants {

   public static final int ONE = 1;
   public static final int TWO = 2;
   public static final int THREE = 3;
   public static final int FOUR = 4;

}
