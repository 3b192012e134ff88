/*
 * Runs a six-page intro pager with a row of dots, a back ("skip") button and a next button, then
 * moves on to HomeActivity. onCreate first asks AppConfig whether the intro should be shown and
 * goes straight home if not. It then fills parallel per-page arrays that SlidePagerAdapter and
 * updateDots index by page position, so every array must have at least slideLayouts.length
 * entries. Page changes reach pageChangeListener, which redraws the dots and sets the button
 * labels. openHome records that the intro has been seen, so later launches skip it.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.catalog.AppConfig;

public class IntroActivity extends AppCompatActivity {
    
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Its length sets the page count, both for getCount and for the last-page checks in the
     * listener and the next button.
     */
    private int[] slideLayouts;
    private Button skipButton, nextButton;

    private SlidePagerAdapter adapter;
    private LayoutInflater inflater;

    private Context ctx = this;

    int[] slideImages, slideBackgrounds, backgroundColors;
    String[] slideTitles, slideDescriptions;



    /**
     * Also updates the dots and the buttons. It fires only on page changes, so page 0's first
     * state comes from the updateDots(0) call in onCreate and from the layout defaults.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // Worked case for six pages at position 0: this block sets "start" and hides skip. The
            // check below is not the last page, so the else branch changes the label to "next",
            // and skip stays hidden because position is 0.
            if(position == 0)
            {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            }

            // changing the next button text
            if (position == slideLayouts.length - 1)
            {
                // last page: the next button starts the app
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.VISIBLE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                if(position != 0)
                {
                    skipButton.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * Rebuilds every dot on each call instead of recoloring the old ones. Both color arrays are
     * indexed by the current page, so each page has its own active and inactive color. Each array
     * needs an entry for every page.
     */
    private void updateDots(int currentPage) {

        dots = new TextView[slideLayouts.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against zero pages, where dots[currentPage] would be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }


    /**
     * Returns the current page plus an offset, with no range check. For example, on page 5 of 6,
     * an offset of +1 gives 6, which the next button treats as "past the end".
     */
    private int getRelativeItem(int position)
    {
        return viewPager.getCurrentItem() + position;
    }


    /**
     * Clears the show-intro flag before leaving. finish removes the intro from the back stack, so
     * Back from home does not return to it.
     */
    private void openHome()
    {
        AppConfig.setShowIntro(false, ctx);
        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }



    /**
     * Reads the outer activity's per-page arrays directly, so they must be filled before
     * setAdapter is called in onCreate.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        public SlidePagerAdapter() {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates with attachToRoot false because the view is added to the container by hand
            // below.
            View view = inflater.inflate(slideLayouts[position], container, false);

            TextView txtDesc = (TextView) view.findViewById(R.id.txtSlideDesc);
            TextView txtTitle = (TextView) view.findViewById(R.id.txtSlideTitle);
            ImageView mainImage = (ImageView) view.findViewById(R.id.imgSlide);
            RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.rlBackground);

            ImageView bgSlide = (ImageView) view.findViewById(R.id.slideBackground);
            bgSlide.setImageResource(slideBackgrounds[position]);

            txtDesc.setTypeface(AppConfig.boldTypeface);
            txtTitle.setTypeface(AppConfig.regularTypeface);

            txtDesc.setText(slideDescriptions[position]);
            txtTitle.setText(slideTitles[position]);

            bg.setBackgroundColor(backgroundColors[position]);

            
            // PagerAdapter requires instantiateItem to add the view itself. The returned view also
            // serves as the page key, which isViewFromObject matches by identity.
            container.addView(view);

            return view;

        }

       

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Removes the same view object that instantiateItem returned as the key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    private void setupStatusBar() {

        // Status bar coloring exists only from API 21. On older versions the bar keeps its default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        slideDescriptions = getResources().getStringArray(R.array.slides);
        slideTitles = getResources().getStringArray(R.array.slide_titles);

        // If the intro was already seen, openHome starts HomeActivity and finishes this activity.
        if(!AppConfig.shouldShowIntro(ctx)){
            openHome();
            finish();
        }

        // Runs before AppConfig.boldTypeface and regularTypeface are read below and in the
        // adapter.
        AppConfig.initialize(this);

        setContentView(R.layout.activity_intro);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        skipButton.setTypeface(AppConfig.boldTypeface);
        nextButton.setTypeface(AppConfig.boldTypeface);


        slideImages = new int[]{R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help
        };

        slideBackgrounds = new int[]{R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help,
                R.drawable.ff_help
        };


        // Indexed by page position in instantiateItem, so the resource array needs at least six
        // entries.
        backgroundColors = getResources().getIntArray(R.array.bg_screen);

        slideLayouts = new int[]{
                R.layout.app_intro_slide,
                R.layout.app_intro_slide,
                R.layout.app_intro_slide,
                R.layout.app_intro_slide,
                R.layout.app_intro_slide,
                R.layout.app_intro_slide
        };

        // adding bottom dots
        updateDots(0);

        setupStatusBar();

        adapter = new SlidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves back one page. It does nothing on the first page, where the target would
                // be -1.
                int target = getRelativeItem(-1);
                if (target >= 0) {
                    viewPager.setCurrentItem(target);
                }
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checking for last page
                // if last page home screen will be launched
                int target = getRelativeItem(1);
                // Advances while a page remains. From the last page, the target equals the length,
                // and the intro ends.
                if (target < slideLayouts.length) {
                    viewPager.setCurrentItem(target);
                } else {

                    openHome();
                    }

                }

        });


    }
}
