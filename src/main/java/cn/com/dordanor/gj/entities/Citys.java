/*
 * Holds provinces in the picker library's AddressPicker.Province type as a concrete ArrayList, so
 * the whole set can be stored and passed as one object.
 */
package cn.com.dordanor.gj.entities;

import cn.qqtheme.framework.picker.AddressPicker;

import java.util.ArrayList;

public class Citys {
    private ArrayList<AddressPicker.Province> provinces;

    public ArrayList<AddressPicker.Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<AddressPicker.Province> provinces) {
        this.provinces = provinces;
    }
}
