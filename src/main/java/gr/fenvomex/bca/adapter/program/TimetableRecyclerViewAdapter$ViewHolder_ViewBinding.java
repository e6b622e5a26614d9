/*
 * Attaches the twelve views of a timetable row to the fields of a
 * TimetableRecyclerViewAdapter.ViewHolder by resource id, and detaches them again. The constructor
 * looks up each view under the given source view and checks its type. unbind drops the stored
 * holder and nulls every field so the holder no longer references the row's views. unbind works
 * once per instance, and a second call throws.
 */
package gr.fenvomex.bca.adapter.program;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.fenvomex.bca.R;

public class TimetableRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private TimetableRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public TimetableRecyclerViewAdapter$ViewHolder_ViewBinding(
      TimetableRecyclerViewAdapter.ViewHolder target, View source) {
    // Stored before the lookups so that unbind can later clear this same holder.
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception if the id is absent under
    // source or the view is not of the given class. The quoted text names the field in that error.
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.headerImageView, "field 'headerImageView'", AppCompatImageView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", AppCompatTextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", AppCompatTextView.class);
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.hourTextView, "field 'hourTextView'", AppCompatTextView.class);
    target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", AppCompatTextView.class);
    // The layout containers are looked up as plain framework layout classes, not AppCompat types,
    // matching the holder's field types.
    target.programRelativeLayout = Utils.findRequiredViewAsType(source, R.id.programRelativeLayout, "field 'programRelativeLayout'", RelativeLayout.class);
    target.calendarLinearLayout = Utils.findRequiredViewAsType(source, R.id.calendarLinearLayout, "field 'calendarLinearLayout'", LinearLayout.class);
    target.lineDashLinearLayout = Utils.findRequiredViewAsType(source, R.id.lineDashLinearLayout, "field 'lineDashLinearLayout'", LinearLayout.class);
    target.subjectCanceledTextView = Utils.findRequiredViewAsType(source, R.id.subjectCanceledTextView, "field 'subjectCanceledTextView'", AppCompatTextView.class);
    target.subjectCanceledImageView = Utils.findRequiredViewAsType(source, R.id.subjectCanceledImageView, "field 'subjectCanceledImageView'", AppCompatImageView.class);
    target.dayNameTextView = Utils.findRequiredViewAsType(source, R.id.dayNameTextView, "field 'dayNameTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the holder's fields are still
    // reachable through the local.
    TimetableRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before nulling its fields makes any later unbind hit the
    // exception above.
    this.target = null;

    // Each field is set to null so the holder does not keep the row's views alive after unbinding.
    target.headerImageView = null;
    target.dayTextView = null;
    target.monthTextView = null;
    target.hourTextView = null;
    target.subjectTextView = null;
    target.descriptionTextView = null;
    target.programRelativeLayout = null;
    target.calendarLinearLayout = null;
    target.lineDashLinearLayout = null;
    target.subjectCanceledTextView = null;
    target.subjectCanceledImageView = null;
    target.dayNameTextView = null;
  }
}
