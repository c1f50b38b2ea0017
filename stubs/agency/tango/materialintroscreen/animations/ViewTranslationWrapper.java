package agency.tango.materialintroscreen.animations;

import android.view.View;

/**
 * Stand-in for the material-intro-screen library's holder of one of the intro's views and the
 * translation it gets as the pager leaves the first slide.
 */
public class ViewTranslationWrapper {

    private final View view;
    private IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    public void enterTranslate(float percentage) {
        if (enterTranslation != null) {
            enterTranslation.translate(view, percentage);
        }
    }
}
