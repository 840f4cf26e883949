package com.ralbelio.partybuild;

/**
 * Custom permission names for the IM features, all in the com.ralbelio.im namespace.
 */
public final class Manifest {
  public static final class permission {
    public static final String INCOMING_CALL = "com.ralbelio.im.permission.INCOMING_CALL";
    public static final String RECEIVE_MSG = "com.ralbelio.im.permission.RECEIVE_MSG";
  }
}
