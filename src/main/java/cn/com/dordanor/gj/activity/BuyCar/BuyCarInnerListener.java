/*
 * Tap callback from the grid adapters: section index, cell index, name and id.
 */
package cn.com.dordanor.gj.activity.BuyCar;

/**
 * @explain 网格点击回调关闭接口
 */
public interface BuyCarInnerListener {

    void dismiss(int outPosition, int position, String type, String typeId);

}
