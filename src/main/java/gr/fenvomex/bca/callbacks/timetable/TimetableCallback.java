package gr.fenvomex.bca.callbacks.timetable;

public interface TimetableCallback {

    /**
     * Called from a cancelled lesson's row with the teacher's name.
     */
    void onSubjectedCancelledClicked(String teacherName);
}
