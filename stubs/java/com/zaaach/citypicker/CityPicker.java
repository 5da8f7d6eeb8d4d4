// Stand-in for CityPicker (com.zaaach.citypicker): the picker's singleton; the app only obtains it.
package com.zaaach.citypicker;

public class CityPicker {

    private static final CityPicker INSTANCE = new CityPicker();

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }
}
