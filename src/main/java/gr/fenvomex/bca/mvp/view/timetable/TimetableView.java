/*
 * View contract for the timetable screen: it shows a program or an empty state, the weeks with the
 * current week's index and a program offset, and a week's updated range, and it enables or
 * disables the previous and next week buttons.
 */
package gr.fenvomex.bca.mvp.view.timetable;

import gr.fenvomex.bca.common.data.program.ProgramDetailsItem;
import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;

import java.util.List;

public interface TimetableView extends BaseView {

    void showProgram(final List<ProgramDetailsItem> program);

    void showEmptyTimetable();

    void showWeeks(final List<Week> weeks, final int currentWeekIndex, final int programOffset);

    void showWeekActivity(final List<Week> weeks, final int currentWeekOffset);

    void showWeeksRangeUpdated(final Week week);

    void disablePreviousWeekButton();

    void enablePreviousWeekButton();

    void disableNextWeekButton();

    void enableNextWeekButton();
}
