/*
 * Declares the same C2D_MESSAGE permission constant as the appupdater Manifest class.
 */
package gr.net.maroulis.library;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torvotra.maxnettv.permission.C2D_MESSAGE";
  }
}
