/*
 * Pairs a city's id with its name as plain strings, with no lookup or validation of either.
 */
package cn.com.dordanor.gj.entities;

public class HotCity {

    private String CityId;
    private String CityName;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }
}
