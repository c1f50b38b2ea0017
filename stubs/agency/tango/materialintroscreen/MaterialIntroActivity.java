/*
 * Builds its whole screen in code: a ViewPager over the added SlideFragments, plus text buttons
 * "Voltar" and "Próximo" coloured from each slide's BUTTONS_COLOR argument. Back and next change
 * pages without smooth scrolling. Next on the last slide calls onFinish, after a 300 ms fade when
 * the alpha exit transition is enabled, and onFinish here just finishes the activity.
 */
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import agency.tango.materialintroscreen.animations.ViewTranslationWrapper;

/**
 * Stand-in for the material-intro-screen library's intro activity, which no registry here serves:
 * a pager of the added slides with a back and a next button in the slide's buttons colour. Next
 * on the last slide leaves the intro through onFinish().
 */
public class MaterialIntroActivity extends AppCompatActivity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button backButton;
    private Button nextButton;
    private ViewTranslationWrapper backButtonTranslationWrapper;
    private boolean lastSlideAlphaExitTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(ViewCompat.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        root.addView(pager);

        backButton = button("Voltar", Gravity.BOTTOM | Gravity.LEFT, root);
        nextButton = button("Próximo", Gravity.BOTTOM | Gravity.RIGHT, root);
        backButtonTranslationWrapper = new ViewTranslationWrapper(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, false);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() < slides.size() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                } else if (lastSlideAlphaExitTransition) {
                    pager.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                } else {
                    onFinish();
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                backButtonTranslationWrapper.enterTranslate(position == 0 ? positionOffset : 1);
            }

            @Override
            public void onPageSelected(int position) {
                colorButtons(position);
            }
        });
        setContentView(root);
    }

    private Button button(String text, int gravity, FrameLayout root) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private void colorButtons(int position) {
        int color = ContextCompat.getColor(this, slides.get(position).getArguments().getInt(SlideFragment.BUTTONS_COLOR));
        backButton.setBackgroundColor(color);
        nextButton.setBackgroundColor(color);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        colorButtons(pager.getCurrentItem());
        backButtonTranslationWrapper.enterTranslate(pager.getCurrentItem() == 0 ? 0 : 1);
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExitTransition = enable;
    }

    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    public void onFinish() {
        finish();
    }
}
