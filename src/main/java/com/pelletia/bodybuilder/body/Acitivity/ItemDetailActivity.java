/*
 * Shows one exercise, loaded from CatalogDbHelper by the "id" extra, with its title, formatted
 * description and image. The floating button shares a screenshot of contentLayout: toggleShareMode
 * shows the share texts and hides the button, shareScreenshot draws the layout into a bitmap,
 * saves it as a JPEG in the cache, and sends it through a FileProvider chooser, and then the
 * visibility is restored. Back and the toolbar's Up button both finish the activity with a
 * slide-out animation.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.catalog.AppConfig;
import com.pelletia.bodybuilder.body.catalog.CatalogDbHelper;
import com.pelletia.bodybuilder.body.model.Exercise;
import com.pelletia.bodybuilder.helpers.BaseActivity;
import com.pelletia.bodybuilder.helpers.StartupHelper;
import com.pelletia.bodybuilder.helpers.StartupHelperExtra;
import com.pelletia.bodybuilder.helpers.RateHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ItemDetailActivity extends BaseActivity {

    private ImageView itemImage;
    private Exercise item;
    TextView shareTitleText, descriptionText, appUrlText;

    RelativeLayout contentLayout;
    FloatingActionButton fab;
    CatalogDbHelper repository;

    /**
     * Selects the share behavior in toggleShareMode. Only 0 is handled, and the button always sets
     * it to 0.
     */
    private int viewMode = 0;


    private Context ctx = this;

    /**
     * Creates cacheDir/images on first use. If it can't be created, writing the screenshot fails
     * and the share is only logged.
     */
    private File getImagesFile(final File parentDir,final String name)
    {
        final File newParentDir = new File(parentDir,"images");

        if(!newParentDir.exists())
            newParentDir.mkdirs();

        return new File (newParentDir,name);

    }

    private void setupFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMode = 0;
                // Called from a click, which is already on the UI thread, so runOnUiThread runs
                // the task at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleShareMode();
                    }
                });
            }
        });
    }

    /**
     * The visibility changes and the drawing happen in one synchronous pass, so the captured
     * bitmap includes the share title and URL text but not the button. The screen then returns to
     * its normal state.
     */
    private void toggleShareMode()
    {
        switch (viewMode)
        {
            case 0:
                // Show the share texts and hide the button only while the screenshot is taken
                appUrlText.setVisibility(View.VISIBLE);
                shareTitleText.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
                shareScreenshot();
                fab.setVisibility(View.VISIBLE);
                appUrlText.setVisibility(View.INVISIBLE);
                shareTitleText.setVisibility(View.INVISIBLE);
                break;
        }
    }
    
    private void shareScreenshot()
    {
        
        // Sized from contentLayout's current dimensions, so it works only after layout.
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        contentLayout.draw(c);

        // Named after the exercise id. For example, id 12 gives images/12.jpg, and sharing the
        // same item again overwrites it.
        File imagePath = getImagesFile(ctx.getCacheDir(), String.valueOf(item.id) + ".jpg");

        // Store the screenshot in the cache directory so it can be shared through the FileProvider
        Uri bmpUri = null;
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(imagePath);
            // Closed before the Uri is made, so the receiver reads a complete JPEG, here at
            // quality 90.
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            bmpUri = FileProvider.getUriForFile(ctx, "com.fullfunapps.sixpackbodybuilder.fileprovider", imagePath);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, item.title);
            share.putExtra(Intent.EXTRA_TEXT, "https://app.example/share");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.setType("image/jpeg");
            // setFlags replaces all flags, so the read grant must be added afterwards for the
            // chosen app to open the content Uri.
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            this.startActivity(Intent.createChooser(share, getResources().getString(R.string.send_to)));
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", e);
        }
        
    }

    /**
     * Adds a slide-out animation to the normal back behavior.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_view_activity);

        setupBase();

        StartupHelper.initialize(getApplicationContext(), baseContainer);
        StartupHelperExtra.initialize(getApplicationContext(), baseContainer);
        RateHelper.initialize(getApplicationContext());

        repository = new CatalogDbHelper(this);
        // Copies the launch extras, which must be present. getInt returns 0 when "id" is missing.
        Bundle parameters = new Bundle(getIntent().getExtras());
        int id = parameters.getInt("id");
        item = repository.getItem(id);

        
        descriptionText = (TextView) findViewById(R.id.txtDescription);
        appUrlText = (TextView) findViewById(R.id.txtAppURL);
        shareTitleText = (TextView) findViewById(R.id.txtShareTitle);
        itemImage = (ImageView) findViewById(R.id.imgItem);

        shareTitleText.setTypeface(AppConfig.regularTypeface);
        shareTitleText.setText(item.title);
        descriptionText.setTypeface(AppConfig.regularTypeface);
        appUrlText.setTypeface(AppConfig.regularTypeface);

        descriptionText.setText(AppConfig.formatDescription(item.description));

        contentLayout = (RelativeLayout) findViewById(R.id.FacePackLayout);

        setupFab();

        // An empty imageName leaves the layout's default image in place.
        if(item.imageName.length() > 0)
        {
            // Resolves the drawable by name at runtime. getIdentifier returns 0 when no drawable
            // has that name.
            itemImage.setImageResource(getResources().getIdentifier(item.imageName, "drawable", getPackageName()));
        }

        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(item.title);

       
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The shared menu's help item is hidden on this screen.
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
