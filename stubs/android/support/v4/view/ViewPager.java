// Stand-in for the support library's android.support.v4.view.ViewPager: a vertical LinearLayout
// holding its PagerTitleStrip and the view of the current page's fragment, which the adapter puts
// in through the framework's FragmentManager. A horizontal swipe moves to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.a.s;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ViewPager extends LinearLayout {

    private s adapter;
    int current;
    private final int touchSlop;
    /** The least horizontal travel that turns the page (the support pager's fling distance, 25dp). */
    private final float swipeDistance;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeDistance = 25 * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(s adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
    }

    /** Shows the page at item (kept within the adapter's pages) and its title in the strip. */
    public void setCurrentItem(int item) {
        int count = adapter.b();
        current = Math.max(0, Math.min(item, count - 1));
        adapter.showPage(this, current);
        CharSequence previous = current > 0 ? adapter.b(current - 1) : null;
        CharSequence next = current < count - 1 ? adapter.b(current + 1) : null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PagerTitleStrip) {
                ((PagerTitleStrip) getChildAt(i)).showTitles(previous, adapter.b(current), next);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // Takes the gesture from the page's list once it moves more sideways than up or down.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalDrag(ev, swipeDistance)) {
            setCurrentItem(ev.getX() < downX ? current + 1 : current - 1);
        }
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent ev, float distance) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > distance && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("currentItem", current);
        return state;
    }

    /** Runs after the activity's onCreate, so a recreated activity comes back to the page it showed. */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        setCurrentItem(bundle.getInt("currentItem"));
    }
}
