package com.yy.yylite.module.profile.provincecity;

/**
 * A city of one Province; ids are numeric strings, as the user info's city field stores them.
 */
public class City {
    private String id;
    private String name;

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
}
