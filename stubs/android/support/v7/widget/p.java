// Stand-in for the support library's image view (shrunk name android.support.v7.widget.p,
// AppCompatImageView): the framework's ImageView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class p extends ImageView {

    public p(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
