// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker): AddressPicker, linked province, city and
// (unless hidden) county wheels over a tree read from JSON ({areaId, areaName, cities[{..., counties[]}]});
// OK tells the OnAddressPickListener the chosen nodes (county null when hidden or absent).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its three wheels as Android NumberPicker views rather than the library's own wheel view,
 * and offers only the few setters shown, where the library's picker has many more.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public abstract static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        super(activity);
        provinces = data == null ? new ArrayList<Province>() : data;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Selects the nodes of these names (a name also matches a node whose name starts with it). */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        List<City> cities = cities(provinceIndex);
        cityIndex = indexOf(cities, city);
        countyIndex = indexOf(counties(provinceIndex, cityIndex), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (name == null) return 0;
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) return i;
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && areaName.startsWith(name)) return i;
        }
        return 0;
    }

    private List<City> cities(int p) {
        if (p >= provinces.size() || provinces.get(p).cities == null) return new ArrayList<>();
        return provinces.get(p).cities;
    }

    private List<County> counties(int p, int c) {
        List<City> cities = cities(p);
        if (c >= cities.size() || cities.get(c).counties == null) return new ArrayList<>();
        return cities.get(c).counties;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).getAreaName();
        return names;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        countyWheel = newWheel(row);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        fill(provinceWheel, names(provinces), provinceIndex);
        fill(cityWheel, names(cities(provinceIndex)), cityIndex);
        fill(countyWheel, names(counties(provinceIndex, cityIndex)), countyIndex);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cityWheel, names(cities(newVal)), 0);
            fill(countyWheel, names(counties(newVal, 0)), 0);
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                fill(countyWheel, names(counties(provinceWheel.getValue(), newVal)), 0));
    }

    @Override
    protected void onSubmit() {
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel.getValue();
        if (onAddressPickListener == null || provinceIndex >= provinces.size()) return;
        List<City> cities = cities(provinceIndex);
        List<County> counties = counties(provinceIndex, cityIndex);
        City city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
        County county = hideCounty || countyIndex >= counties.size() ? null : counties.get(countyIndex);
        onAddressPickListener.onAddressPicked(provinces.get(provinceIndex), city, county);
    }
}
