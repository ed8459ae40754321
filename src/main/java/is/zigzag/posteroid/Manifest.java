package is.zigzag.posteroid;

/**
 * Permissions list
 */
public final class Manifest {
    /**
     * Holds the custom permission name; its string carries the package name as its prefix, so it
     * must change along with the package.
     */
    public static final class permission {
        /**
         * Used for push notification.
         */
        public static final String C2D_MESSAGE = "is.zigzag.posteroid.permission.C2D_MESSAGE";
    }
}
