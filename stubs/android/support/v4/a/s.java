// Stand-in for the support library's fragment pager adapter (shrunk name android.support.v4.a.s,
// android.support.v4.app.FragmentPagerAdapter): the pages are fragments put into the pager through
// the framework's android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public abstract class s {

    private final n fragmentManager;

    public s(n fm) {
        fragmentManager = fm;
    }

    /** getItem: the fragment of the page at this position. */
    public abstract Fragment a(int position);

    /** getCount */
    public abstract int b();

    /** getPageTitle */
    public abstract CharSequence b(int position);

    /**
     * Shows the page at position in the container and detaches the other pages. Each page's
     * fragment is kept under a tag made from the container id and the position, so a page that
     * was shown before (or restored with the activity) is attached again rather than created a
     * second time.
     */
    public void showPage(ViewGroup container, int position) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int page = 0; page < b(); page++) {
            String tag = "android:switcher:" + container.getId() + ":" + page;
            android.app.Fragment fragment = fragmentManager.manager.findFragmentByTag(tag);
            if (page == position) {
                if (fragment == null) {
                    transaction.add(container.getId(), a(page), tag);
                } else {
                    transaction.attach(fragment);
                }
            } else if (fragment != null) {
                transaction.detach(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
