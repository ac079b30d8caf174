/*
 * Declares the string name of the app's C2D_MESSAGE permission.
 */
package jp.co.beldevex.zombiegoldrush;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.beldevex.zombiegoldrush.permission.C2D_MESSAGE";
    }
}
