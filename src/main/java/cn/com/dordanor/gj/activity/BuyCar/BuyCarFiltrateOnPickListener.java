/*
 * Declares one callback, onPick, taking no arguments and returning nothing.
 */
package cn.com.dordanor.gj.activity.BuyCar;

public interface BuyCarFiltrateOnPickListener {

    void onPick();

}
