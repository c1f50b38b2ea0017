package agency.tango.materialintroscreen.animations;

import android.view.View;

/**
 * Stand-in for the material-intro-screen library's view animation: moves a view by how far the
 * pager has come, from 0 to 1.
 */
public interface IViewTranslation {

    void translate(View view, float percentage);
}
