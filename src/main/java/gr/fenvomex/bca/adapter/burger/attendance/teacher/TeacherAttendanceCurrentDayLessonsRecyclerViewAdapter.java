/*
 * Lists the day's lessons for a teacher and reports taps on active ones. The adapter starts with
 * an empty list, and setLessons swaps in a new list and redraws every row. onBindViewHolder writes
 * the lesson name and then takes one of two paths. For an active lesson it enables the row and
 * attaches a click listener that forwards the lesson to the callback. Otherwise it disables the
 * name and removes the listener. Each path sets the listener state because RecyclerView reuses
 * holders across positions.
 */
package gr.fenvomex.bca.adapter.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Burger teacher attendance current day lessons recycler view adapter.
 */

public class TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter extends RecyclerView.Adapter<TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter.ItemViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setLessons is called. The field then holds the
     * caller's list by reference.
     */
    @NonNull
    private List<Response> lessons;
    @NonNull
    private final ITeacherAttendanceCurrentDayRecyclerViewAdapterCallback callback;

    public TeacherAttendanceCurrentDayLessonsRecyclerViewAdapter(@NonNull ITeacherAttendanceCurrentDayRecyclerViewAdapterCallback callback) {
        this.lessons = new ArrayList<>();
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View item = layoutInflater.inflate(R.layout.row_attendance_teacher_current_day_lesson, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final Response lesson = this.lessons.get(position);

        // A null entry leaves the holder's views as they were from its previous binding.
        if (lesson == null) {
            return;
        }

        setLessonName(holder, lesson);

        if (lesson.isActive()) {
            setLessonActive(holder, lesson);
        } else {
            setLessonInactive(holder);
        }
    }

    private void setLessonName(@NonNull ItemViewHolder holder, @NonNull Response lesson) {
        holder.lessonNameTextView.setText(lesson.getName());
    }

    private void setLessonActive(@NonNull ItemViewHolder holder, @NonNull final Response lesson) {
        holder.lessonNameTextView.setEnabled(true);

        // The listener captures this lesson, and a later bind replaces it, so a tap reports the
        // lesson last bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onLessonClicked(lesson);
            }
        });
    }

    private void setLessonInactive(@NonNull ItemViewHolder holder) {
        holder.lessonNameTextView.setEnabled(false);

        // Clearing the listener stops an inactive row from reporting a lesson bound earlier to
        // this reused holder.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return this.lessons.size();
    }

    /**
     * Keeps the given list by reference. notifyDataSetChanged makes RecyclerView rebind all
     * visible rows.
     */
    public void setLessons(@NonNull List<Response> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    /**
     * Implemented by whatever hosts the list. It is invoked from a row click on the main thread,
     * and only for rows bound as active.
     */
    public interface ITeacherAttendanceCurrentDayRecyclerViewAdapterCallback {

        void onLessonClicked(@NonNull Response lesson);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lessonNameTextView)
        AppCompatTextView lessonNameTextView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
