/*
 * Checks the screen for one category: its toolbar title, its benefit and its HTML-free description
 * above a list of the category's items. It also checks that a tap on an item opens its detail, and
 * that up and back finish the screen.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelletia.bodybuilder.body.Acitivity.Screens.idle;
import static com.pelletia.bodybuilder.body.Acitivity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {

    /**
     * Builds ItemsActivity with the category id as its id extra, then runs the main thread so the
     * list is filled and laid out.
     */
    private ItemsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemsActivity.class).putExtra("id", id);
        ItemsActivity items = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        idle();
        return items;
    }

    @Test
    public void showsACategoryAndItsItemsAndATapOpensOne() {
        ItemsActivity items = open(7);

        Toolbar toolbar = items.findViewById(R.id.my_toolbar);
        assertEquals("आसान सिक्स पैक एक्सरसाइज", toolbar.getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.action_help).isVisible());
        // The benefit is compared against the activity's own repository rather than a literal
        // string.
        assertEquals(items.repository.getCategory(7).benefit,
                ((TextView) items.findViewById(R.id.txtCategoryItemTitle)).getText().toString());
        String description = ((TextView) items.findViewById(R.id.txtCategoryItemDetail)).getText().toString();
        // No < is left, so the description's HTML tags were converted rather than shown as text.
        assertFalse(description.contains("<"));
        assertTrue(description.length() > 100);

        RecyclerView list = items.findViewById(R.id.list);
        // Category 7 holds nine items.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("1. क्रंचेज़ एक्सरसाइज़", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Tapping row 0 should open item 19, because item ids run on across categories and
        // category 7's first item is 19.
        tap(list, 0);

        Intent detail = shadowOf(items).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(19, detail.getIntExtra("id", 0));
    }

    @Test
    public void upAndBackReturn() {
        ItemsActivity up = open(7);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        // A second activity, for category 9, checks back on its own.
        ItemsActivity back = open(9);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
