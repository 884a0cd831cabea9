package com.bridatec.buyer;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
