package gr.fenvomex.bca.ui.scrollView;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The NestedScrollView of the profile edit screen, which scrolls it to a field with an error.
 */
public class OverNestedScrollView extends NestedScrollView {

    public OverNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
