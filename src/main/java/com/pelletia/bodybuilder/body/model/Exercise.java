package com.pelletia.bodybuilder.body.model;

/**
 * One row of the items table: an item of the category categoryId, with an HTML description and
 * a drawable name.
 */
public class Exercise {

    public int id;
    public int categoryId;
    public String title;
    public String description;
    public String imageName;

    public Exercise(int id, int categoryId, String title, String description, String imageName) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.description = description;
        this.imageName = imageName;
    }
}
