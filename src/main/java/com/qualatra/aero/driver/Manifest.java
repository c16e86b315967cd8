/*
 * Holds two custom permission name strings under the app's package, grouped in a nested permission
 * class.
 */
package com.qualatra.aero.driver;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.qualatra.aero.driver.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.qualatra.aero.driver.permission.RECEIVE_MSG";
  }
}
