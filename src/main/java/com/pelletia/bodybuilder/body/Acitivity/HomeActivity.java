/*
 * Shows the app's home screen: a list of exercise categories and a navigation drawer with three
 * actions (rate, share, more apps). onCreate builds the toolbar, drawer and category list in a
 * fixed order, because the drawer toggle needs the toolbar and the list needs the categories
 * already loaded from CatalogDbHelper. Tapping a category stores its id in selectedItemId, and
 * openItems passes that id to ItemsActivity as the "id" extra. A drawer tap stores its index in
 * drawerPosition, and performDrawerAction reads that index to choose between rating, sharing the
 * app icon through a FileProvider, or opening the developer's store page.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.adapter.CategoryAdapter;
import com.pelletia.bodybuilder.body.adapter.DrawerAdapter;
import com.pelletia.bodybuilder.body.adapter.RecyclerItemClickListener;
import com.pelletia.bodybuilder.body.catalog.CatalogDbHelper;
import com.pelletia.bodybuilder.body.model.Category;
import com.pelletia.bodybuilder.body.model.DrawerItem;
import com.pelletia.bodybuilder.helpers.BaseActivity;
import com.pelletia.bodybuilder.helpers.SplashActivity;
import com.pelletia.bodybuilder.helpers.RateHelper;
import com.pelletia.bodybuilder.helpers.StartupHelper;
import com.pelletia.bodybuilder.helpers.StartupHelperExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class HomeActivity extends BaseActivity {
    
    /**
     * Store URL prefixes. openDeveloperStore appends SplashActivity.developerId to the first two,
     * and rateApp appends this app's package name to the third.
     */
    private String developerUrl = "http://play.google.com/store/apps/developer?id=";
    private String developerBackupUrl = "market://search?q=pub:";
    private String appDetailUrl = "https://play.google.com/store/apps/details?id=";

    Context ctx = this;
    Toolbar toolbar;

    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    private RecyclerView recyclerView;
    List<Category> categories;
    CatalogDbHelper repository;

    /**
     * Id of the last tapped category. It is set just before openItems runs and is sent as the "id"
     * extra.
     */
    int selectedItemId = 0;

    private CharSequence drawerTitle;
    private CharSequence title;
    /**
     * Shared between selectDrawerItem, which writes it, and performDrawerAction, which reads it.
     * It must be set before the action runs.
     */
    int drawerPosition = 0;

    // The click listener for ListView in the navigation drawer
    private class ItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            selectDrawerItem(position);
        }
    }

    /**
     * Records the tapped index in drawerPosition before dispatching, because performDrawerAction
     * has no parameter and reads only that field. For example, tapping the second row gives
     * position 1, which reaches shareApp. The drawer is closed after every tap, whatever the
     * index.
     */
    private void selectDrawerItem(int position) {

        supportInvalidateOptionsMenu();

        drawerPosition = position;

        switch (position) {
            case 0 :
                performDrawerAction();
                break;
            case 1 :
                performDrawerAction();
                break;
            case 2 :
                performDrawerAction();
                break;
            case 3:
                performDrawerAction();
                break;
            case 4 :
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        performDrawerAction();
                    }
                });

                break;
            case 5 :
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        performDrawerAction();
                    }
                });

                break;
        }
        drawerLayout.closeDrawers();

    }


    /**
     * categories must already be loaded. The touch listener reads categories.get(position) at tap
     * time, so the list order must match the adapter's order. For example, tapping row 2 sends
     * that category's id, not the number 2.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        CategoryAdapter adapter = new CategoryAdapter(categories);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                selectedItemId = categories.get(position).id;
                openItems();
            }
        }));
        recyclerView.setAdapter(adapter);

    }

    /**
     * "id" is the key that ItemsActivity reads back with getInt.
     */
    private void openItems()
    {
        Intent itemsIntent = new Intent(this, ItemsActivity.class);
        itemsIntent.putExtra("id", selectedItemId);
        startActivity(itemsIntent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    /**
     * The cases follow the order of the drawerItem array built in onCreate: 0 rate, 1 share, 2
     * more apps. Any other value does nothing.
     */
    private void performDrawerAction() {
        switch (drawerPosition) {
            case 0 :
                rateApp();
                break;
            case 1 :
                shareApp();
                break;
            case 2 :
                openDeveloperStore();
                break;
        }
    }

    /**
     * If no activity can handle the first URL, ActivityNotFoundException triggers one retry with
     * developerBackupUrl, the store app's search for the same publisher. A failure of the retry
     * is not caught here. Both URLs end with SplashActivity.developerId.
     */
    private void openDeveloperStore(){
        try {
            Intent goStoreIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(developerUrl + SplashActivity.developerId));
            startActivity(goStoreIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent goStoreIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(developerBackupUrl + SplashActivity.developerId));
            startActivity(goStoreIntent);
        }
    }

    /**
     * Opens the store's detail page for this app's own package name.
     */
    private void rateApp(){
        Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse(appDetailUrl + getPackageName()));
        startActivity(rateApp);
    }

    private void shareApp() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ff_share_icon", "drawable", getPackageName()));
        // Resolves to cacheDir/images/appicon.jpg. Each share overwrites the same file.
        File imagePath = getImagesFile(this.getCacheDir(),"appicon.jpg");

        // Store the icon in the cache directory so it can be shared through the FileProvider
        Uri bmpUri = null;
        FileOutputStream fos = null;
        try {


            // The stream is flushed and closed before the Uri is made, so the receiving app reads
            // a complete JPEG written at quality 100.
            fos = new FileOutputStream(imagePath);
            icon.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The authority must match a FileProvider declared for the app, and its paths must
            // cover the images folder. Otherwise getUriForFile throws, and the catch below logs
            // it.
            bmpUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.fullfunapps.sixpackbodybuilder.fileprovider", imagePath);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.setType("image/jpeg");
            // setFlags replaces all existing flags, so the read grant has to be added after it and
            // not before.
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the app picked in the chooser open the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            this.startActivity(Intent.createChooser(share, getResources().getString(R.string.send_to)));
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    /**
     * Creates the images subfolder under parentDir on first use. If it can't be created, the
     * FileOutputStream in shareApp fails and the share is dropped by its catch.
     */
    private File getImagesFile(final File parentDir,final String name)
    {
        final File newParentDir = new File(parentDir,"images");

        if(!newParentDir.exists())
            newParentDir.mkdirs();

        return new File (newParentDir,name);

    }

    /**
     * Must run before setupDrawer, which passes toolbar to the toggle, and before any
     * getSupportActionBar call, which returns the action bar only after setSupportActionBar.
     */
    void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * drawerLayout and toolbar must already be assigned. syncState runs again in onPostCreate so
     * the drawer indicator matches any restored drawer state.
     */
    void setupDrawer() {

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        drawerToggle.syncState();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // The three helpers are initialized after setupBase and receive its baseContainer.
        setupBase();

        StartupHelper.initialize(getApplicationContext(), baseContainer);
        StartupHelperExtra.initialize(getApplicationContext(), baseContainer);
        RateHelper.initialize(getApplicationContext());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Both titles start as the activity's own title.
        title = drawerTitle = getTitle();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        setupToolbar();

        // Three entries, in the order that performDrawerAction's cases expect.
        DrawerItem[] drawerItem = new DrawerItem[3];

        drawerItem[0] = new DrawerItem(R.drawable.ff_rate, getResources().getString(R.string.drawer_title_ratting));
        drawerItem[1] = new DrawerItem(R.drawable.ff_share, getResources().getString(R.string.drawer_title_share_friend));
        drawerItem[2] = new DrawerItem(R.drawable.ff_more, getResources().getString(R.string.drawer_title_more_apps));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        DrawerAdapter adapter = new DrawerAdapter(this, drawerItem);

        drawerList.setAdapter(adapter);

        drawerList.setOnItemClickListener(new ItemClickListener());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setupDrawer();
        // Registering the toggle as the drawer listener keeps the toolbar indicator in step as the
        // drawer opens and closes.
        drawerLayout.setDrawerListener(drawerToggle);

        repository = new CatalogDbHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);

        // Loaded before setupRecycler, which hands this list to the adapter and to the tap
        // handler.
        categories = repository.getCategories();

        setupRecycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home/navigation tap that opens and closes the drawer. Only other
        // items reach the checks below.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        else {
            int itemId = item.getItemId();
            // The help item opens the developer's store page, then still falls through to the
            // superclass handler.
            if (itemId == R.id.action_help) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openDeveloperStore();
                    }
                });
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Resyncs the indicator after the framework has restored the drawer's open or closed
        // state.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Keeps the title field and the action bar title in step. It needs the support action bar to
     * be set, which setupToolbar does.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

}
