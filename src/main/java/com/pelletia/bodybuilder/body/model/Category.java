package com.pelletia.bodybuilder.body.model;

/**
 * One row of the category table: description is the HTML body, keyword its plain copy, image
 * a drawable name.
 */
public class Category {

    public int id;
    public String caption;
    public String benefit;
    public String description;
    public String keyword;
    public String image;

    public Category(int id, String caption, String benefit, String description, String keyword, String image) {
        this.id = id;
        this.caption = caption;
        this.benefit = benefit;
        this.description = description;
        this.keyword = keyword;
        this.image = image;
    }
}
