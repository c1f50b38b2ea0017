/*
 * Builds the slide in code rather than from a layout file: a centred column of image, bold white
 * title and white description on the background colour read from the arguments, while the stored
 * buttons colour is never read here.
 */
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the material-intro-screen library's slide: its image, title and description on
 * its background colour.
 */
public class SlideFragment extends Fragment {

    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout slide = new LinearLayout(getActivity());
        slide.setOrientation(LinearLayout.VERTICAL);
        slide.setGravity(Gravity.CENTER);
        slide.setPadding(48, 48, 48, 160);
        slide.setBackgroundColor(ContextCompat.getColor(getActivity(), getArguments().getInt(BACKGROUND_COLOR)));

        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt(IMAGE));
        slide.addView(image);

        TextView title = new TextView(getActivity());
        title.setText(getArguments().getString(TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, 48, 0, 24);
        slide.addView(title);

        TextView description = new TextView(getActivity());
        description.setText(getArguments().getString(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        slide.addView(description);
        return slide;
    }
}
