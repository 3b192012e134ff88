package com.pelletia.bodybuilder.body.model;

/**
 * One row of the home drawer: a drawable id and its label.
 */
public class DrawerItem {

    public int icon;
    public String name;

    public DrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
