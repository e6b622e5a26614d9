package gr.fenvomex.bca.ui.swipeRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to its children, so the dashboard's news
 * carousel can be swiped sideways without the refresh taking over the gesture.
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once a gesture turned out to be horizontal; it stays with the children until the next
     * down event.
     */
    private boolean declined;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - downX);
                float yDiff = Math.abs(event.getY() - downY);
                // A drag wider than the slop and wider than it is tall is horizontal.
                if (declined || (xDiff > touchSlop && xDiff > yDiff)) {
                    declined = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
