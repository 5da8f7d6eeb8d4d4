package cn.com.dordanor.gj.entities;

/**
 * A city of the area filter (CityId, CityName, as HotCity holds them).
 */
public class Second_CityEntity extends HotCity {

    public Second_CityEntity() {
    }

    public Second_CityEntity(String cityName) {
        setCityName(cityName);
    }
}
