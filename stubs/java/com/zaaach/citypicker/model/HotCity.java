// Stand-in for CityPicker (com.zaaach.citypicker): model.HotCity, a city shown among the hot cities.
package com.zaaach.citypicker.model;

public class HotCity extends City {
}
