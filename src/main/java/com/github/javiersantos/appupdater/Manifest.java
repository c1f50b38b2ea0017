/*
 * Exposes one permission-name string constant, nested in a permission holder class.
 */
package com.github.javiersantos.appupdater;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torvotra.maxnettv.permission.C2D_MESSAGE";
  }
}
