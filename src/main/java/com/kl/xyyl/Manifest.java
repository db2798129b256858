/*
 * Holds one Android permission name as a string constant that code can refer to.
 */
package com.kl.xyyl;

public final class Manifest {
  public static final class permission {
    public static final String WRITE_MEDIA_STORAGE = "android.permission.WRITE_MEDIA_STORAGE";
  }
}
