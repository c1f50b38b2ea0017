/*
 * Gives this package a constant naming the app's cloud-to-device message permission.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torvotra.maxnettv.permission.C2D_MESSAGE";
    }
}
