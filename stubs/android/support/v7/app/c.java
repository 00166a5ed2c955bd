// Stand-in for the support library's app compat activity (shrunk name android.support.v7.app.c,
// android.support.v7.app.AppCompatActivity): a FragmentActivity whose action bar is the framework's.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class c extends FragmentActivity {

    /** getSupportActionBar: null when the window has no action bar. */
    public a f() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
