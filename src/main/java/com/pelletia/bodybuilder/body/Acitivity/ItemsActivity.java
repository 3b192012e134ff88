/*
 * Lists the exercises of one category, chosen by the "id" extra that HomeActivity sends. onCreate
 * loads the category, sets the toolbar title, then calls setupItemList, which loads the category's
 * exercises, fills the header from a second category lookup, and binds the list. Tapping a row
 * stores that exercise's id in selectedItemId, and openItemDetail passes it to ItemDetailActivity
 * under the same "id" key.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.adapter.ItemAdapter;
import com.pelletia.bodybuilder.body.adapter.RecyclerItemClickListener;
import com.pelletia.bodybuilder.body.catalog.AppConfig;
import com.pelletia.bodybuilder.body.catalog.CatalogDbHelper;
import com.pelletia.bodybuilder.body.model.Category;
import com.pelletia.bodybuilder.body.model.Exercise;
import com.pelletia.bodybuilder.helpers.BaseActivity;
import com.pelletia.bodybuilder.helpers.RateHelper;
import com.pelletia.bodybuilder.helpers.StartupHelper;
import com.pelletia.bodybuilder.helpers.StartupHelperExtra;

import java.util.List;

public class ItemsActivity extends BaseActivity {
    
    Category category;
    CatalogDbHelper repository;
    /**
     * Id of the last tapped exercise. It is set just before openItemDetail runs.
     */
    private int selectedItemId;
    private List<Exercise> items;
    private TextView descriptionText, titleText;

    private int position = 0;


    /**
     * category must already be loaded. The header uses a second getCategory lookup, while the
     * toolbar uses category.caption.
     */
    private void setupItemList() {
        // Kept in a field because the tap handler reads items.get(position) when a row is tapped,
        // so the list order must match the adapter's.
        items = repository.getItemsByCategory(category.id);

        Category categoryFull = repository.getCategory(category.id);

        // The header shows the category's benefit text as the title line and its formatted
        // description below it.
        titleText.setText(categoryFull.benefit);
        descriptionText.setText(AppConfig.formatDescription(categoryFull.description));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);

        // Not focusable, so the list does not take focus away from the header when the screen
        // opens.
        recyclerView.setFocusable(false);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        ItemAdapter adapter = new ItemAdapter(items);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                selectedItemId = items.get(position).id;

                openItemDetail();
            }
        }));
        recyclerView.setAdapter(adapter);

    }

    
    /**
     * "id" is the key that ItemDetailActivity reads with getInt.
     */
    private void openItemDetail()
    {
        Intent itemIntent = new Intent(this, ItemDetailActivity.class);
        itemIntent.putExtra("id", selectedItemId);
        startActivity(itemIntent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        setupBase();

        StartupHelper.initialize(getApplicationContext(), baseContainer);
        StartupHelperExtra.initialize(getApplicationContext(), baseContainer);
        RateHelper.initialize(getApplicationContext());


        repository = new CatalogDbHelper(this);
        // Copies the launch extras, which must be present. getInt falls back to 0 when "id" is
        // absent.
        Bundle parameters = new Bundle(getIntent().getExtras());
        int id = parameters.getInt("id");
        // The category must exist. Its caption becomes the toolbar title, and its id drives
        // setupItemList.
        category = repository.getCategory(id);
        titleText = (TextView) findViewById(R.id.txtCategoryItemTitle);
        descriptionText = (TextView) findViewById(R.id.txtCategoryItemDetail);

        titleText.setTypeface(AppConfig.regularTypeface);
        descriptionText.setTypeface(AppConfig.regularTypeface);

        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category.caption);


        // Runs last because it needs category, repository and both header text views already set.
        setupItemList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The help item from the shared menu is hidden here.
        MenuItem menuItem = menu.findItem(R.id.action_help);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
