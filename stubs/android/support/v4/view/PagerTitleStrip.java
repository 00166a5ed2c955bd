// Stand-in for the support library's android.support.v4.view.PagerTitleStrip: a row of three titles
// (previous, current, next page) inside a ViewPager. The current title takes the width it needs and
// the other two share the rest. A tap on the left or right title moves the pager to that page.
// android:textSize and android:textColor from the layout apply to the titles.
package android.support.v4.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerTitleStrip extends LinearLayout {

    private final TextView previousTitle;
    private final TextView currentTitle;
    private final TextView nextTitle;

    public PagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids in ascending order, as obtainStyledAttributes needs.
        TypedArray style = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.textSize, android.R.attr.textColor});
        previousTitle = addTitle(style, -1);
        currentTitle = addTitle(style, 0);
        nextTitle = addTitle(style, 1);
        style.recycle();
    }

    private TextView addTitle(TypedArray style, int step) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        if (style.hasValue(0)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getDimensionPixelSize(0, 0));
        }
        if (style.hasValue(1)) {
            title.setTextColor(style.getColorStateList(1));
        }
        if (step != 0) {
            title.setOnClickListener(v -> {
                ViewPager pager = (ViewPager) getParent();
                pager.setCurrentItem(pager.current + step);
            });
        }
        addView(title, step == 0 ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return title;
    }

    /** Alpha of the previous and next titles. */
    public void setNonPrimaryAlpha(float alpha) {
        previousTitle.setAlpha(alpha);
        nextTitle.setAlpha(alpha);
    }

    void showTitles(CharSequence previous, CharSequence current, CharSequence next) {
        previousTitle.setText(previous);
        currentTitle.setText(current);
        nextTitle.setText(next);
    }
}
