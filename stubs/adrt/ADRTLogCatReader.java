package adrt;

import android.content.Context;

/**
 * Stand-in for the AIDE IDE's log bridge, which forwards an app's log to the IDE it was built in.
 * There is no such IDE here, so it does nothing.
 */
public class ADRTLogCatReader {

    public static void onContext(Context context, String idePackage) {
    }
}
