// Stand-in for the support library's android.support.v4.app.FragmentActivity (shrunk name
// android.support.v4.a.j), built on the framework's android.app.Activity and its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.a.n;

public class FragmentActivity extends Activity {

    /** getSupportFragmentManager: the activity's framework fragment manager. */
    public n e() {
        return new n(getFragmentManager());
    }

    /**
     * Back first takes back the last fragment transaction put on the back stack, as the support
     * activity does; only with an empty back stack does it close the activity. (Robolectric
     * replaces the framework Activity's own onBackPressed with a plain finish.)
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        if (manager.isStateSaved() || !manager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
