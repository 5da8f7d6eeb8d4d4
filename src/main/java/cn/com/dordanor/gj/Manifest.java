/*
 * Declares one custom permission name as a string constant under permission.
 */
package cn.com.dordanor.gj;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.com.dordanor.gj.permission.JPUSH_MESSAGE";
  }
}
