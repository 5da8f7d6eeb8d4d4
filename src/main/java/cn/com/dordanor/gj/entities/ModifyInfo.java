package cn.com.dordanor.gj.entities;

/**
 * Answer of ModifyInfo: the user's data after the change, as UserInfo holds it (notApply...).
 */
public class ModifyInfo extends UserInfo {
}
