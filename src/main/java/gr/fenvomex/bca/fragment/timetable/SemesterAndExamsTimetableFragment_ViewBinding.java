/*
 * Connects the fragment's four annotated fields to views in its inflated layout and clears them
 * again on unbind. The constructor looks up each id in the given source view and assigns the
 * result to the target. unbind drops the target and nulls every field, and a second unbind throws
 * because the target is already gone.
 */
package gr.fenvomex.bca.fragment.timetable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class SemesterAndExamsTimetableFragment_ViewBinding implements Unbinder {
  private SemesterAndExamsTimetableFragment target;

  @UiThread
  public SemesterAndExamsTimetableFragment_ViewBinding(SemesterAndExamsTimetableFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the field name appears in the message.
    target.titleToolbarTextView = Utils.findRequiredViewAsType(source, R.id.titleToolbarTextView, "field 'titleToolbarTextView'", AppCompatTextView.class);
    target.timetableViewPager = Utils.findRequiredViewAsType(source, R.id.timetableViewPager, "field 'timetableViewPager'", ViewPager.class);
    target.timetableTabLayout = Utils.findRequiredViewAsType(source, R.id.timetableTabLayout, "field 'timetableTabLayout'", TabLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SemesterAndExamsTimetableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeat call fail at the check above.
    this.target = null;

    target.titleToolbarTextView = null;
    target.timetableViewPager = null;
    target.timetableTabLayout = null;
    target.loadingView = null;
  }
}
