package com.torvotra.maxnettv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
