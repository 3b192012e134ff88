/*
 * Checks the catalogue database on a fresh Robolectric install. It expects nine categories and
 * forty items with set ids, order and image keys, and single lookups by id that return null for
 * unknown ids. It also checks that reopening does not insert the catalogue a second time.
 */
package com.pelletia.bodybuilder.body.catalog;

import com.pelletia.bodybuilder.body.model.Category;
import com.pelletia.bodybuilder.body.model.Exercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogDbHelperTest {

    private final CatalogDbHelper catalog = new CatalogDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void freshDatabaseHoldsTheWholeCatalogueOnce() {
        List<Category> categories = catalog.getCategories();
        assertEquals(9, categories.size());
        // Category ids run from 1 to 9 in list order, and category n uses the image "img" + n.
        for (int i = 0; i < 9; i++) {
            assertEquals(i + 1, categories.get(i).id);
            assertEquals("img" + (i + 1), categories.get(i).image);
        }
        assertEquals("परिचय", categories.get(0).caption);
        assertEquals("सिक्स पैक बॉडी अब हर पुरुष का सपना", categories.get(0).benefit);

        int items = 0;
        for (Category category : categories) {
            for (Exercise item : catalog.getItemsByCategory(category.id)) {
                assertEquals(category.id, item.categoryId);
                // Item ids run from 1 to 40 without gaps across the categories in id order; for
                // example, category 7's items are 19 to 27.
                assertEquals(++items, item.id);
            }
        }
        assertEquals(40, items);
        // Categories 1 and 2 have no items.
        assertTrue(catalog.getItemsByCategory(1).isEmpty());
        assertTrue(catalog.getItemsByCategory(2).isEmpty());

        // A second helper after close must still read 9 categories, not 18, so opening an existing
        // database must not add the rows again.
        catalog.close();
        assertEquals(9, new CatalogDbHelper(RuntimeEnvironment.getApplication()).getCategories().size());
    }

    @Test
    public void itemsOfACategoryKeepTheirOrderTitlesAndImageKeys() {
        List<Exercise> items = catalog.getItemsByCategory(7);
        assertEquals(9, items.size());
        // The first item reuses img1, and the others use img201 to img208.
        String[] images = {"img1", "img201", "img202", "img203", "img204", "img205", "img206", "img207", "img208"};
        for (int i = 0; i < items.size(); i++) {
            assertEquals(19 + i, items.get(i).id);
            assertTrue(items.get(i).title.startsWith((i + 1) + ". "));
            assertEquals(images[i], items.get(i).imageName);
        }
        assertEquals("1. क्रंचेज़ एक्सरसाइज़", items.get(0).title);
        assertEquals("9. साईकिल", items.get(8).title);
    }

    @Test
    public void oneCategoryAndOneItemByIdAndNullForAnUnknownId() {
        Category category = catalog.getCategory(7);
        assertEquals(7, category.id);
        assertEquals("आसान सिक्स पैक एक्सरसाइज", category.caption);
        assertTrue(category.description.contains("<br>"));

        Exercise item = catalog.getItem(40);
        assertEquals(9, item.categoryId);
        assertEquals("9. हलासन", item.title);
        assertEquals("img40", item.imageName);
        assertTrue(item.description.startsWith("1. एक स्वच्छ और समतल जगह"));

        // Ids outside the tables, 10 for categories and 0 or 41 for items, return null rather than
        // throwing.
        assertNull(catalog.getCategory(10));
        assertNull(catalog.getItem(41));
        assertNull(catalog.getItem(0));
    }
}
