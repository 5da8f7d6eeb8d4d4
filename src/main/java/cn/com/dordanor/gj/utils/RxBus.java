package cn.com.dordanor.gj.utils;

import com.hwangjr.rxbus.Bus;

/**
 * The app's event bus: the one com.hwangjr.rxbus bus, whose @Subscribe handlers the screens
 * register through app.BaseActivity.
 */
public class RxBus {

    public static Bus get() {
        return com.hwangjr.rxbus.RxBus.get();
    }
}
