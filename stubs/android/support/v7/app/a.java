// Stand-in for the support library's action bar (shrunk name android.support.v7.app.a,
// android.support.v7.app.ActionBar), wrapping the framework's android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** hide */
    public void b() {
        actionBar.hide();
    }
}
