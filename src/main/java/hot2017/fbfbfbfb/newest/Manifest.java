/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package hot2017.fbfbfbfb.newest;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "hot2017.fbfbfbfb.newest.permission.C2D_MESSAGE";
    }
}
