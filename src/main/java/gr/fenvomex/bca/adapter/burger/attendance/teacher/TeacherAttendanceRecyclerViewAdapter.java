/*
 * Shows the students of one lesson hour, each with a presence switch the teacher can change while
 * the hour is active. setStudents supplies the StudentAttendanceByHour and setHourIsActive
 * supplies the editable flag, and each triggers a full redraw. onBindViewHolder sets the name,
 * then enables or disables the row, then sets the switch from isPresent. Edits are written
 * straight into the StudentAttendance objects, so reading them back through
 * getStudentAttendanceByHour yields the teacher's changes.
 */
package gr.fenvomex.bca.adapter.burger.attendance.teacher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendance;
import gr.fenvomex.bca.network.response.burger.attendance.teacher.StudentAttendanceByHour;

/**
 * Burger teacher attendance recycler view adapter.
 */

public class TeacherAttendanceRecyclerViewAdapter extends RecyclerView.Adapter<TeacherAttendanceRecyclerViewAdapter.AttendanceViewHolder> {

    /**
     * Null until setStudents is called, and it may be set back to null. getItemCount reports 0 in
     * that case.
     */
    @Nullable
    private StudentAttendanceByHour studentAttendanceByHour;
    /**
     * Defaults to false, so rows stay disabled until setHourIsActive(true) is called.
     */
    private boolean hourIsActive;

    public TeacherAttendanceRecyclerViewAdapter() {
    }


    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.row_attendance_teacher, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        // Matches getItemCount, which returns 0 when no hour data is set.
        if (this.studentAttendanceByHour == null) {
            return;
        }

        final StudentAttendance student = studentAttendanceByHour.getStudents().get(position);

        if (student == null) {
            return;
        }

        setName(holder, student);

        // The enabled or disabled step must run before the checked state is set. When enabled, the
        // new listener is attached first, so setChecked writes the same isPresent value back to
        // this student. When disabled, the listener is removed first. If the order were reversed,
        // setChecked on a reused holder would fire the listener from its previous binding and
        // change another student's presence.
        if (this.hourIsActive) {
            setRowEnabled(holder, student);
        } else {
            setRowDisabled(holder);
        }

        if (student.isPresent()) {
            setToggleChecked(holder);
        } else {
            setToggleUnchecked(holder);
        }
    }

    private void setName(@NonNull AttendanceViewHolder holder, @NonNull StudentAttendance student) {
        holder.nameTextView.setText(student.getName());
    }

    private void setRowEnabled(@NonNull AttendanceViewHolder holder, @NonNull StudentAttendance student) {
        setNameEnabled(holder);
        setToggleEnabled(holder, student);
    }

    private void setRowDisabled(@NonNull AttendanceViewHolder holder) {
        setNameDisabled(holder);
        setToggleDisabled(holder);
    }

    private void setNameEnabled(@NonNull AttendanceViewHolder holder) {
        holder.nameTextView.setEnabled(true);
    }

    private void setNameDisabled(@NonNull AttendanceViewHolder holder) {
        holder.nameTextView.setEnabled(false);
    }

    /**
     * The listener captures this student, so flipping the switch updates that StudentAttendance in
     * place and notifies nothing else.
     */
    private void setToggleEnabled(@NonNull AttendanceViewHolder holder, @NonNull final StudentAttendance student) {
        holder.attendanceSwitch.setEnabled(true);
        holder.attendanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                student.setPresent(isChecked);
            }
        });
    }

    private void setToggleDisabled(@NonNull AttendanceViewHolder holder) {
        holder.attendanceSwitch.setEnabled(false);
        // Removing the listener keeps a disabled row's switch from editing any student, including
        // one bound earlier to this reused holder.
        holder.attendanceSwitch.setOnCheckedChangeListener(null);
    }

    private void setToggleChecked(@NonNull AttendanceViewHolder holder) {
        holder.attendanceSwitch.setChecked(true);
    }

    private void setToggleUnchecked(@NonNull AttendanceViewHolder holder) {
        holder.attendanceSwitch.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // Reads the size on every call, so it tracks the students list inside the current
        // StudentAttendanceByHour.
        return this.studentAttendanceByHour == null ? 0 : this.studentAttendanceByHour.getStudents().size();
    }

    /**
     * Keeps the object by reference, so the switches edit the caller's students directly.
     */
    public void setStudents(@Nullable StudentAttendanceByHour studentAttendanceByHour) {
        this.studentAttendanceByHour = studentAttendanceByHour;
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed because every row's enabled state depends on this flag.
     */
    public void setHourIsActive(boolean hourIsActive) {
        this.hourIsActive = hourIsActive;
        notifyDataSetChanged();
    }

    /**
     * Returns the same object the switches edit, so it carries any presence changes made in the
     * list.
     */
    @Nullable
    public StudentAttendanceByHour getStudentAttendanceByHour() {
        return studentAttendanceByHour;
    }

    class AttendanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTextView)
        AppCompatTextView nameTextView;

        @BindView(R.id.attendanceSwitch)
        SwitchCompat attendanceSwitch;

        AttendanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
