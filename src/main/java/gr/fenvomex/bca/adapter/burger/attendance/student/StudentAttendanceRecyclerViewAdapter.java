/*
 * Shows one row per StudentAttendanceResponse with the module name and two totals, excused and
 * unjustified. RecyclerView calls onCreateViewHolder to inflate row_attendance, whose views
 * ButterKnife binds into ItemViewHolder. It then calls onBindViewHolder to fill the row at a
 * position. The list passed to the constructor is kept by reference and never replaced, so
 * getItemCount follows its current size.
 */
package gr.fenvomex.bca.adapter.burger.attendance.student;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.network.response.burger.attendance.student.StudentAttendanceResponse;

import java.util.List;

/**
 * Burger student attendance recycler view adapter.
 */

public class StudentAttendanceRecyclerViewAdapter extends RecyclerView.Adapter<StudentAttendanceRecyclerViewAdapter.ItemViewHolder> {

    /**
     * Held exactly as given, so changes made to it elsewhere appear only after RecyclerView
     * rebinds the rows.
     */
    private List<StudentAttendanceResponse> studentAttendanceResponses;

    public StudentAttendanceRecyclerViewAdapter(@NonNull List<StudentAttendanceResponse> studentAttendanceResponses) {
        this.studentAttendanceResponses = studentAttendanceResponses;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View item = layoutInflater.inflate(R.layout.row_attendance, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final StudentAttendanceResponse studentAttendanceResponse = studentAttendanceResponses.get(position);

        // A null or empty module name is shown as an empty string.
        holder.subjectTextView.setText(TextUtils.isEmpty(studentAttendanceResponse.getModuleName()) ? "" : studentAttendanceResponse.getModuleName());
        holder.justifiedTextView.setText(String.valueOf(studentAttendanceResponse.getTotalExcusedSum()));
        holder.unJustifiedTextView.setText(String.valueOf(studentAttendanceResponse.geyTotalUnJustified()));
        // Hides the divider only under the last row. With 3 items, position 2 equals size - 1 and
        // gets GONE, while positions 0 and 1 get VISIBLE. VISIBLE is set explicitly because a
        // recycled holder keeps the visibility from its previous position.
        holder.dividerImageView.setVisibility(position == studentAttendanceResponses.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return studentAttendanceResponses.size();
    }

    /**
     * Inner holder. ButterKnife.bind fills its four fields from the row view in the constructor,
     * so they are set before onBindViewHolder reads them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subjectTextView)
        AppCompatTextView subjectTextView;

        @BindView(R.id.justifiedTextView)
        AppCompatTextView justifiedTextView;

        @BindView(R.id.unJustifiedTextView)
        AppCompatTextView unJustifiedTextView;

        @BindView(R.id.dividerImageView)
        AppCompatImageView dividerImageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
