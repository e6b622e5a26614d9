/*
 * Reports a tapped Week; TimetableWeeksActivity returns it as its result.
 */
package gr.fenvomex.bca.callbacks.timetable.week;

import gr.fenvomex.bca.network.response.timeTable.weeks.Week;

public interface TimetableWeekCallback {

    void onSelectedWeekClicked(Week week);
}
