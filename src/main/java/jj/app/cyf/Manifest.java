/*
 * Holds the app's custom permission name as a string constant.
 */
package jj.app.cyf;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jj.app.cyf.permission.C2D_MESSAGE";
    }
}
