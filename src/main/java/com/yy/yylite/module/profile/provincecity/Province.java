package com.yy.yylite.module.profile.provincecity;

import java.util.ArrayList;

/**
 * A province of the bundled province/city list (ProvinceCityUtil parses it); ids are numeric
 * strings, as the user info's province field stores them.
 */
public class Province {
    private String id;
    private String name;
    private ArrayList<City> cityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<City> cityList) {
        this.cityList = cityList;
    }
}
