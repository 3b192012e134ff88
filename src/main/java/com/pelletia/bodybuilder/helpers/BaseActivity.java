package com.pelletia.bodybuilder.helpers;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.pelletia.bodybuilder.R;

/**
 * Base of the screens that show the startup helpers: setupBase, called after setContentView,
 * keeps the layout's container for them in baseContainer.
 */
public class BaseActivity extends AppCompatActivity {

    protected ViewGroup baseContainer;

    protected void setupBase() {
        baseContainer = (ViewGroup) findViewById(R.id.base_container);
    }
}
