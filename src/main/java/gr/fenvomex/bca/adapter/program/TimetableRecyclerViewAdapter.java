/*
 * Turns a list of ProgramDetailsItem entries into timetable rows, one row per entry, each inflated
 * from row_timetable_item. Binding reads the entry's response for the date parts, hour, subject
 * name and class-with-teacher text. The entry's header, latest-item and gray-row flags, plus the
 * response's canceled flag, decide which parts of the row are shown and which background it gets.
 * Tapping the canceled icon sends the teacher's name to the TimetableCallback if one was given.
 */
package gr.fenvomex.bca.adapter.program;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.callbacks.timetable.TimetableCallback;
import gr.fenvomex.bca.common.data.program.ProgramDetailsItem;

import java.util.List;

/**
 * Adapter for the timetable {@link RecyclerView}
 */
public class TimetableRecyclerViewAdapter extends RecyclerView.Adapter<TimetableRecyclerViewAdapter.ViewHolder> {

    /**
     * Held as given. getItemCount treats null as zero rows, while onBindViewHolder indexes it
     * directly.
     */
    private List<ProgramDetailsItem> programDetailsItems;
    /**
     * Used only to resolve the row background colours.
     */
    private Context context;
    /**
     * May be null. The click handler checks it before each call.
     */
    private TimetableCallback timetableCallback;

    public TimetableRecyclerViewAdapter(Context context, List<ProgramDetailsItem> programDetailsItems, TimetableCallback timetableCallback) {
        this.context = context;
        this.programDetailsItems = programDetailsItems;
        this.timetableCallback = timetableCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, and attachToRoot is false because
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ProgramDetailsItem programDetailsItem = programDetailsItems.get(position);

        // The first row never shows the header icon, even when its entry is a header. Later rows
        // show it only for header entries: a header at position 0 stays INVISIBLE, while a header
        // at position 3 becomes VISIBLE.
        if (position == 0) {
            holder.headerImageView.setVisibility(View.INVISIBLE);
        } else if (programDetailsItem.isHeader()) {
            holder.headerImageView.setVisibility(View.VISIBLE);
        } else {
            holder.headerImageView.setVisibility(View.INVISIBLE);
        }

        // The date block shows only on header entries. INVISIBLE rather than GONE keeps its width,
        // so rows without a date still line up.
        holder.calendarLinearLayout.setVisibility(programDetailsItem.isHeader() ? View.VISIBLE : View.INVISIBLE);
        holder.dayTextView.setText(programDetailsItem.getResponse().getDateDayFormatted());
        holder.dayNameTextView.setText(programDetailsItem.getResponse().getDateDayWeekFormatted());
        holder.descriptionTextView.setText(programDetailsItem.getResponse().formatClassWithTeacher());
        holder.hourTextView.setText(programDetailsItem.getResponse().formatHour());
        holder.subjectTextView.setText(programDetailsItem.getResponse().getModuleClass().getName());
        holder.monthTextView.setText(programDetailsItem.getResponse().getDateMonthFormatted());
        // This is only a first pass, because the check below can still hide the line on the last
        // row.
        holder.lineDashLinearLayout.setVisibility(programDetailsItem.isLatestItem() ? View.GONE : View.VISIBLE);
        holder.subjectCanceledTextView.setVisibility(programDetailsItem.getResponse().isCanceled() ? View.VISIBLE : View.INVISIBLE);
        // The canceled text and the canceled icon follow the same flag, so they always appear
        // together.
        holder.subjectCanceledImageView.setVisibility(programDetailsItem.getResponse().isCanceled() ? View.VISIBLE : View.INVISIBLE);
        // The gray-row flag chooses between the two background colours, giving alternating row
        // shades.
        holder.programRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, programDetailsItem.isGrayRow() ? R.color.white_alabaster : R.color.white));

        // This overrides the visibility set above. The last row loses its dashed line even when it
        // is not flagged as latest; for example, with 5 entries, position 4 becomes GONE. With a
        // single entry, position 0 matches both tests.
        if (programDetailsItems.size() == 1 || position == programDetailsItems.size() - 1) {
            holder.lineDashLinearLayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind. It replaces the one left by the recycled row's
        // previous entry, so a tap reports the entry now shown.
        holder.subjectCanceledImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timetableCallback != null) {
                    // The teacher name is read at tap time from the entry captured when this row
                    // was bound.
                    timetableCallback.onSubjectedCancelledClicked(programDetailsItem.getResponse().getTeacher().getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called.
        return programDetailsItems != null ? programDetailsItems.size() : 0;
    }

    /**
     * Holder component
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are package-visible so the binding class can assign them. Every id here must
         * exist in row_timetable_item, or binding throws.
         */
        @BindView(R.id.headerImageView)
        AppCompatImageView headerImageView;

        @BindView(R.id.dayTextView)
        AppCompatTextView dayTextView;

        @BindView(R.id.monthTextView)
        AppCompatTextView monthTextView;

        @BindView(R.id.hourTextView)
        AppCompatTextView hourTextView;

        @BindView(R.id.subjectTextView)
        AppCompatTextView subjectTextView;

        @BindView(R.id.descriptionTextView)
        AppCompatTextView descriptionTextView;

        @BindView(R.id.programRelativeLayout)
        RelativeLayout programRelativeLayout;

        @BindView(R.id.calendarLinearLayout)
        LinearLayout calendarLinearLayout;

        @BindView(R.id.lineDashLinearLayout)
        LinearLayout lineDashLinearLayout;

        @BindView(R.id.subjectCanceledTextView)
        AppCompatTextView subjectCanceledTextView;

        @BindView(R.id.subjectCanceledImageView)
        AppCompatImageView subjectCanceledImageView;

        @BindView(R.id.dayNameTextView)
        AppCompatTextView dayNameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills all the annotated fields from itemView. The returned Unbinder is not kept, so
            // the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }

    }
}
