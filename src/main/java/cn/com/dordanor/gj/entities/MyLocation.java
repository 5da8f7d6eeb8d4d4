package cn.com.dordanor.gj.entities;

/**
 * The user's city (MyLocation): CityId and CityName, as HotCity holds them.
 */
public class MyLocation extends HotCity {
}
