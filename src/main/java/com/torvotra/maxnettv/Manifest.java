package com.torvotra.maxnettv;

/**
 * The app's C2D_MESSAGE permission name, the same value the library copies use.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torvotra.maxnettv.permission.C2D_MESSAGE";
    }
}
