/*
 * Shows a three-page swipeable help walkthrough and records whether the user has seen it. initUI
 * attaches an adapter that creates one HelpFragment per page, links the circle indicator, and
 * registers the activity as the page listener. onPageSelected then adjusts the previous and next
 * controls and marks help as seen on the last page. startedFromSetting, read from the launching
 * intent, decides whether leaving the walkthrough just finishes the activity or stores the seen
 * flag and opens login. Each HelpFragment picks its image, title, text and background color by its
 * position argument.
 */
package com.teltalia.android.presentation.view.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.fragments.BaseFragment;
import com.teltalia.android.utils.DibaachePreferences;
import com.squareup.picasso.Picasso;

import data.event.BaseEvent;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.indicator)
    CircleIndicator mIndicator;

    @Bind(R.id.help_nextSlide)
    TextView mNextSlideBtn;

    @Bind(R.id.help_previousSlide)
    TextView mPreviousSlideBtn;

    @Bind(R.id.start_button)
    Button startButton;

    HelpAdapter mPagerAdapter;


    /**
     * True only when the intent carries "help from setting" as true; the exit paths then call
     * finish instead of storing the seen flag and opening login.
     */
    private boolean startedFromSetting;

    @Override
    protected void handleToolbar() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    protected void initUI() {

        mPagerAdapter = new HelpAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);

        // Clears the seen flag each time the pager is set up, so it is set to true again only on
        // reaching the last page or leaving toward login.
        DibaachePreferences.setSeenHelp(false);
    }

    @Override
    protected void handleIntentExtras() {

        // A missing extra yields false, which selects the first-run path that ends in the login
        // activity.
        startedFromSetting = getIntent().getBooleanExtra("help from setting", false);
    }

    @OnClick(R.id.help_nextSlide)
    public void onNextSlide() {
        // With ITEM_COUNT 3 the last index is 2. From pages 0 and 1 this scrolls forward with
        // animation; on page 2 it takes the same exit as the start button.
        if (mViewPager.getCurrentItem() != mPagerAdapter.getCount() - 1)
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        else {

            if (startedFromSetting)
                finish();
            else {
                DibaachePreferences.setSeenHelp(true);
                PageChanger.goToLoginActivity(getActivity());
            }
        }
    }

    /**
     * Leaves from any page, skipping the remaining slides, with the same setting versus first-run
     * branching as the last-page case of onNextSlide.
     */
    @OnClick(R.id.start_button)
    public void goToLogin() {
        if (startedFromSetting)
            finish();
        else {
            DibaachePreferences.setSeenHelp(true);
            PageChanger.goToLoginActivity(getActivity());
        }
    }

    @OnClick(R.id.help_previousSlide)
    public void onPreviousSlide() {
        // On page 0 the call does nothing.
        if (mViewPager.getCurrentItem() != 0)
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 0 draws the previous control gray, positions 1 and 2 draw it red. On
        // position 2 it is hidden anyway by the next line.
        mPreviousSlideBtn
                .setTextColor(position == 0 ?
                        getResources().getColor(R.color.new_ui_gray_2) :
                        getResources().getColor(R.color.new_ui_red_main));

        // Both arrows are hidden on the last page, leaving the start button as the way forward.
        mPreviousSlideBtn.setVisibility(position == HelpAdapter.HELP_PAGE_3 ? View.GONE : View.VISIBLE);
        mNextSlideBtn.setVisibility(position == HelpAdapter.HELP_PAGE_3 ? View.GONE : View.VISIBLE);

        // Reaching the last page counts as having seen the help; the start button leaves it.
        if (position == HelpAdapter.HELP_PAGE_3) {
            DibaachePreferences.setSeenHelp(true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean canListenToBus() {
        return false;
    }

    @Override
    public void onBackPressed() {

        // Back steps one page back like onPreviousSlide and leaves the activity only from the
        // first page.
        if (mViewPager.getCurrentItem() != 0)
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        else
            super.onBackPressed();
    }

    /**
     * Page indices are the constants 0 to 2, and ITEM_COUNT matches them. Adding a page needs a
     * new constant, a higher count and a State entry in HelpFragment's map.
     */
    private class HelpAdapter extends FragmentPagerAdapter {

        public static final int HELP_PAGE_1 = 0;
        public static final int HELP_PAGE_2 = 1;
        public static final int HELP_PAGE_3 = 2;

        public static final int ITEM_COUNT = 3;


        public HelpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each page gets one fragment carrying its index.
            return HelpFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return ITEM_COUNT;
        }

    }

    public static class HelpFragment extends BaseFragment {

        private static final String ARG_POSITION = "position";

        private int mPosition;

        private HashMap<Integer, State> mStatesMap;

        @Bind(R.id.image_view)
        ImageView mImageView;

        @Bind(R.id.text_view)
        TextView mTextView;

        @Bind(R.id.help_title_text_view)
        TextView titleTextView;

        @Bind(R.id.root_view)
        View mRootView;


        /**
         * The position goes in the arguments bundle so it is still there when the FragmentManager
         * re-creates the fragment with its no-argument constructor.
         */
        public static HelpFragment newInstance(int pos) {

            HelpFragment helpFragment = new HelpFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, pos);
            helpFragment.setArguments(args);
            return helpFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments, mPosition stays 0 and the fragment shows the first page.
            if (getArguments() != null)
                mPosition = getArguments().getInt(ARG_POSITION);

            mStatesMap = initStateMap();
        }


        /**
         * Keys are the adapter's three page indices; all three pages use a white background.
         */
        private HashMap<Integer, State> initStateMap() {
            HashMap<Integer, State> map = new HashMap<>();
            map.put(HelpAdapter.HELP_PAGE_1, new State(R.color.white, R.drawable.help_1, R.string.help_title_1, R.string.help_text_1));
            map.put(HelpAdapter.HELP_PAGE_2, new State(R.color.white, R.drawable.help_2, R.string.help_title_2, R.string.help_text_2));
            map.put(HelpAdapter.HELP_PAGE_3, new State(R.color.white, R.drawable.help_3, R.string.help_title_3, R.string.help_text_3));

            return map;
        }

        @Override
        public int getLayoutID() {
            return R.layout.fragment_help;
        }

        @Override
        protected void initUI() {
            // onCreate runs before the view is built, so mPosition and mStatesMap are already set
            // here. A position outside 0 to 2 would make get return null, so this relies on the
            // adapter passing only those values.
            mRootView.setBackgroundColor((ContextCompat.getColor(getActivity(), mStatesMap.get(mPosition).mColor)));
            Picasso.with(getActivity()).load(mStatesMap.get(mPosition).mImage).into(mImageView);
            ViewUtils.setText(mTextView, getString(mStatesMap.get(mPosition).mText));
            ViewUtils.setText(titleTextView, getString(mStatesMap.get(mPosition).mTitle));
        }

        @Override
        public void onBackPressed(BaseEvent.ReceiverName receiverName) {
        }


        /**
         * Holds the four resource ids that describe one help page.
         */
        private static class State {
            public int mColor;
            public int mText;
            public int mImage;
            public int mTitle;

            /**
             * The parameter order (color, image, title, text) differs from the field order. For
             * page 1, R.string.help_title_1 is the third argument and lands in mTitle, while
             * help_text_1 goes to mText.
             */
            public State(@ColorRes int color, @DrawableRes int image, @StringRes int title, @StringRes int text) {
                mColor = color;
                mImage = image;
                mText = text;
                mTitle = title;
            }

        }

    }


}
