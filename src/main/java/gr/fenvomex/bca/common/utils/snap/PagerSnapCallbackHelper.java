package gr.fenvomex.bca.common.utils.snap;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Snaps a horizontal RecyclerView one item at a time, like a pager. Used by the dashboard's latest
 * news list.
 */
public class PagerSnapCallbackHelper extends PagerSnapHelper {

}
