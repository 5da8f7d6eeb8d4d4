/*
 * Callback taking parent and child positions plus a name and id.
 */
package cn.com.dordanor.gj.activity.BuyCar;

/**
 * @explain 购车筛选选择回调接口
 */
public interface BuyCarOnPickListener {

    void onPick(int parentPos, int pos, String name, String id);

}
