/*
 * Declares no fields or methods, so it serves only as an empty type.
 */
package cn.com.dordanor.gj.activity.bean;

public class GetBrandModelOnlineBean {

}
