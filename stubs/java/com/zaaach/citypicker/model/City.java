// Stand-in for CityPicker (com.zaaach.citypicker): model.City, a city of the picker; the app uses the
// type only as a list element.
package com.zaaach.citypicker.model;

public class City {
}
