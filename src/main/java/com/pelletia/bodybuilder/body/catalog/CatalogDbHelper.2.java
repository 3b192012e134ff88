package com.pelletia.bodybuilder.body.catalog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelletia.bodybuilder.body.model.Category;
import com.pelletia.bodybuilder.body.model.Exercise;

import java.util.ArrayList;
import java.util.List;

public class CatalogDbHelper extends SQLiteOpenHelper {

    public List<Category> getCategories() {
        SQLiteDatabase dataBase = this.getWritableDatabase();
        List<Category> categories = new ArrayList<Category>();

        String selectQuery = "SELECT * FROM category";
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            } while (cursor.moveToNext());
        }
        // An empty table gives an empty list, never null.
        return categories;
    }

    public List<Exercise> getItemsByCategory(int category) {
        SQLiteDatabase dataBase = this.getWritableDatabase();
        List<Exercise> items = new ArrayList<Exercise>();

        String selectQuery = "SELECT * FROM items Where categoryid =" + category;
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                items.add(new Exercise(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        return items;
    }

    /**
     * Id is left out so SQLite assigns the INTEGER PRIMARY KEY itself.
     */
    void insertCategory(SQLiteDatabase db, Category category) {
        ContentValues cv = new ContentValues();
        // получим данные и добавим в соответствующие колонки
        cv.put("caption", category.caption);
        cv.put("benefit", category.benefit);
        cv.put("description", category.description);
        cv.put("keyword", category.keyword);
        cv.put("image", category.image);

        db.insert("category", null, cv);
    }

    void insertItem(SQLiteDatabase db, Exercise exercise) {
        ContentValues cv = new ContentValues();
        // получим данные и добавим в соответствующие колонки
        cv.put("categoryid", exercise.categoryId);
        cv.put("caption", exercise.caption);
        cv.put("description", exercise.description);
        cv.put("keyword", exercise.keyword);

        db.insert("items", null, cv);
    }

    public Category getCategory(int category) {
        SQLiteDatabase dataBase = this.getWritableDatabase();
        Category c = null;

        String selectQuery = "SELECT * FROM category Where Id =" + category;
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Id is the primary key, so at most one row matches; with no match c stays null.
                c = new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
            } while (cursor.moveToNext());
        }
        return c;
    }

    public Exercise getItem(int id) {
        SQLiteDatabase dataBase = this.getWritableDatabase();
        Exercise i = null;

        String selectQuery = "SELECT * FROM items Where Id =" + id;
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // At most one row matches the primary key; with none the method returns null.
                i = new Exercise(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            } while (cursor.moveToNext());
        }
        return i;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes read in getCategories and getCategory; SQLite
        // matches table names without regard to case, so queries on "category" still find it.
        db.execSQL("CREATE TABLE Category(Id INTEGER PRIMARY KEY, caption TEXT," +
                "benefit TEXT, description TEXT, keyword TEXT, image TEXT)");
        // These columns map to cursor indexes 0 to 4 in getItemsByCategory and getItem; adding or
        // reordering columns shifts them.
        db.execSQL("CREATE TABLE items(Id INTEGER PRIMARY KEY, categoryid INTEGER , caption TEXT," +
                "description TEXT, keyword TEXT)");
        // Runs only when the database file is first created; rows go through this db because
        // reopening the helper from inside onCreate is not allowed.
        populate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
