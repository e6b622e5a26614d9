/*
 * Drives a week-by-week timetable screen for a teacher or a student. It loads the list of weeks,
 * keeps track of the selected week offset, and fetches and shows that week's entries. getWeeks
 * takes the selected offset from the server's current week and builds a month-sectioned week list,
 * whose first and last entries set the bounds for the previous and next arrows. Each timetable
 * load resets the grouping state and refreshes the arrow buttons. On the main thread it then turns
 * the response into date-grouped items with alternating shading. The arrow handlers move
 * selectedOffset by one within those bounds and reload through the same teacher or student path.
 */
package gr.fenvomex.bca.mvp.presenter.timetable;

import android.text.TextUtils;

import gr.fenvomex.bca.common.data.program.ProgramDetailsItem;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.timetable.TimetableView;
import gr.fenvomex.bca.network.response.timeTable.StudentTimeTableResponse;
import gr.fenvomex.bca.network.response.timeTable.response.Response;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;
import gr.fenvomex.bca.network.response.timeTable.weeks.WeekResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TimetablePresenter extends BasePresenter<TimetableView> {

    /**
     * Supplies the observables for weeks and for teacher or student timetables; each request below
     * subscribes to one of them.
     */
    @NonNull
    private final TimetablePresenterModel timetablePresenterModel;
    /**
     * Month header entries mixed with week rows, built by getSectionedWeeks; null until getWeeks
     * first succeeds with a non-empty list.
     */
    private List<Week> sectionedWeekList;
    /**
     * Shading flag toggled each time groupListByDate meets a new date, so consecutive dates
     * alternate.
     */
    private boolean isGray;
    /**
     * Date of the last item kept by groupListByDate; reset to null before each load so the first
     * item becomes a header.
     */
    private String previousReferenceDate;
    /**
     * True for an item whose following response entry has a different date.
     */
    private boolean isLatestItem;
    /**
     * Offset of the week being shown; starts at 0 and is replaced by the server's current offset
     * in getWeeks.
     */
    private int selectedOffset = 0;

    public TimetablePresenter(TimetableView view, @NonNull final TimetablePresenterModel timetablePresenterModel) {
        super(view);
        this.timetablePresenterModel = timetablePresenterModel;
    }

    public void getTeacherTimetable(final int offset) {
        if (!isViewAttached()) return;

        // Resets the grouping state so the new week's first item starts a header and the shading
        // starts over. The offset is stored before updateArrowIcons so the buttons match the week
        // being requested.
        isGray = false;
        isLatestItem = false;
        previousReferenceDate = null;
        selectedOffset = offset;
        updateArrowIcons();
        getView().showLoading();

        makeRequest(timetablePresenterModel.getTeacherTimetableObservable(offset)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StudentTimeTableResponse>() {
                                       @Override
                                       public void accept(@NonNull StudentTimeTableResponse response) {
                                           if (!isViewAttached()) return;

                                           // Only a successful, non-empty response is grouped; a
                                           // null response, a failure flag or an empty list all
                                           // show the empty-timetable state.
                                           if (response != null && response.isSuccess() && response.getResponse() != null
                                                 && !response.getResponse().isEmpty()) {
                                               getView().showProgram(groupListByDate(response.getResponse()));
                                           } else {
                                               getView().showEmptyTimetable();
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        if (!isViewAttached()) return;

                                        // The no-internet message is additional: showEmpty runs
                                        // for every error, network or not.
                                        if (isNetworkError(e)) getView().showNoInternetError();
                                        getView().showEmpty();

                                    }
                                }
                        ));
    }

    /**
     * Same flow as getTeacherTimetable, differing only in the observable taken from the model.
     */
    public void getStudentTimeTable(final int offset) {
        if (!isViewAttached()) return;

        isGray = false;
        isLatestItem = false;
        previousReferenceDate = null;
        selectedOffset = offset;
        updateArrowIcons();

        getView().showLoading();

        makeRequest(timetablePresenterModel.getStudentTimetableObservable(offset)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StudentTimeTableResponse>() {
                                       @Override
                                       public void accept(@NonNull StudentTimeTableResponse response) {
                                           if (!isViewAttached()) return;

                                           if (response != null && response.isSuccess() && response.getResponse() != null
                                                 && !response.getResponse().isEmpty()) {
                                               getView().showProgram(groupListByDate(response.getResponse()));
                                           } else {
                                               getView().showEmptyTimetable();
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        if (!isViewAttached()) return;

                                        if (isNetworkError(e)) getView().showNoInternetError();
                                        getView().showEmpty();
                                    }
                                }
                        ));
    }

    public void getWeeks() {
        if (!isViewAttached()) return;

        getView().showLoading();

        makeRequest(timetablePresenterModel.getWeeksObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WeekResponse>() {
                            @Override
                            public void accept(@NonNull WeekResponse weekResponse) {
                                if (weekResponse != null && weekResponse.getWeeks() != null && weekResponse.getWeeks().size() != 0) {
                                    // selectedOffset must be set before getSectionedWeeks runs,
                                    // because isSelectedWeek compares against it to flag the
                                    // current week in the sectioned list.
                                    selectedOffset = weekResponse.getCurrentWeek().getCurrentOffset();
                                    sectionedWeekList = getSectionedWeeks(weekResponse.getWeeks());
                                    getView().showWeeks(weekResponse.getWeeks(),
                                          weekResponse.getCurrentWeek().getCurrentPosition(), weekResponse.getCurrentWeek().getCurrentOffset());
                                } else {
                                    // On an empty or missing list, sectionedWeekList keeps its
                                    // earlier value (null on first load), so both offset bounds
                                    // stay 0.
                                    getView().showEmpty();
                                }
                            }
                        }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        if (!isViewAttached()) return;

                                        if (isNetworkError(e)) getView().showNoInternetError();
                                        getView().showEmpty();
                                    }
                                }
                        ));
    }

    // Marks the first item of each date as a header, alternates the row shading per date
    // and flags the last item before the date changes.
    private List<ProgramDetailsItem> groupListByDate(List<Response> programDetailsResponse) {
        List<ProgramDetailsItem> list = new ArrayList<>();
        if (programDetailsResponse == null || programDetailsResponse.isEmpty()) {
            return list;
        }

        // Example with dates A, A, B: item 0 toggles shading to gray, is a header and is not
        // latest; item 1 stays gray, is not a header and is latest because B follows; item 2
        // toggles shading off, is a header and is not latest, since the final item is never
        // flagged.
        for (int i = 0, size = programDetailsResponse.size(); i < size; i++) {
            // Items without a start date are skipped and change neither the shading nor the
            // reference date, though the neighbour check for the item before them still compares
            // against their date.
            if (!TextUtils.isEmpty(programDetailsResponse.get(i).getStartDate())) {
                if (!TextUtils.equals(previousReferenceDate, programDetailsResponse.get(i).getDateFormatted())) {
                    updateGrayRow();
                }
                isLatestItem = i < size - 1 && !TextUtils.equals(programDetailsResponse.get(i).getDateFormatted(), programDetailsResponse.get(i + 1).getDateFormatted());
                // A header is written when no date has been kept yet or when this date differs
                // from the previous kept item's date.
                if (!TextUtils.isEmpty(previousReferenceDate) && TextUtils.equals(previousReferenceDate, programDetailsResponse.get(i).getDateFormatted())) {
                    previousReferenceDate = programDetailsResponse.get(i).getDateFormatted();
                    list.add(new ProgramDetailsItem(false, programDetailsResponse.get(i), isGray, isLatestItem));
                } else {
                    list.add(new ProgramDetailsItem(true, programDetailsResponse.get(i), isGray, isLatestItem));
                    previousReferenceDate = programDetailsResponse.get(i).getDateFormatted();
                }
            }
        }
        return list;
    }

    private void updateGrayRow() {
        isGray = !isGray;
    }

    /**
     * The last entry is always a week row, because each week appends its row after any header, so
     * this is the final week's offset; with no weeks loaded it is 0.
     */
    private int getMaxOffset() {
        if (sectionedWeekList != null && sectionedWeekList.size() != 0) {
            return sectionedWeekList.get(sectionedWeekList.size() - 1).getOffset();
        } else {
            return 0;
        }
    }

    /**
     * The first entry is the header built from the first week; with no weeks loaded it is 0.
     */
    private int getMinOffset() {
        if (sectionedWeekList != null && sectionedWeekList.size() != 0) {
            return sectionedWeekList.get(0).getOffset();
        } else {
            return 0;
        }
    }

    public void handleWeeksClick() {
        if (!isViewAttached()) return;

        // sectionedWeekList is still null here if getWeeks has not yet succeeded.
        getView().showWeekActivity(sectionedWeekList, selectedOffset);
    }

    public void handleNextArrowClick(boolean isTeacher) {
        if (!isViewAttached()) return;

        // The pre-increment moves selectedOffset before the call, which stores the same value
        // again and refreshes the arrows; the range label is then looked up by the new offset. At
        // the maximum offset nothing happens.
        if (selectedOffset < getMaxOffset()) {
            if (isTeacher) {
                getTeacherTimetable(++selectedOffset);
            } else {
                getStudentTimeTable(++selectedOffset);
            }
            getView().showWeeksRangeUpdated(Week.getWeeksHashMap(sectionedWeekList).get(selectedOffset));
        }
    }

    public void handlePreviousArrowClick(boolean isTeacher) {
        if (!isViewAttached()) return;

        if (selectedOffset > getMinOffset()) {
            if (isTeacher) {
                getTeacherTimetable(--selectedOffset);
            } else {
                getStudentTimeTable(--selectedOffset);
            }
            getView().showWeeksRangeUpdated(Week.getWeeksHashMap(sectionedWeekList).get(selectedOffset));
        }
    }

    /**
     * Example: weeks at offsets -1 and 0 in one month and 1 in the next give five entries: header,
     * week -1, week 0, header, week 1. The month is compared with the last added entry, which is
     * always the previous week's row.
     */
    private List<Week> getSectionedWeeks(List<Week> backendData) {
        List<Week> sectionedWeeks = new ArrayList<>();
        for (Week week : backendData) {
            if (sectionedWeeks.size() == 0) {
                sectionedWeeks.add(new Week(week, true));
                sectionedWeeks.add(new Week(week, false, isSelectedWeek(week.getOffset())));
            } else {
                Week lastWeek = sectionedWeeks.get(sectionedWeeks.size() - 1);
                if (week.getMonthAsInteger().equals(lastWeek.getMonthAsInteger())) {
                    sectionedWeeks.add(new Week(week, false, isSelectedWeek(week.getOffset())));
                } else {
                    sectionedWeeks.add(new Week(week, true));
                    sectionedWeeks.add(new Week(week, false, isSelectedWeek(week.getOffset())));
                }

            }
        }

        return sectionedWeeks;
    }

    private boolean isSelectedWeek(int offset) {
        return selectedOffset == offset;
    }

    /**
     * Uses equality, not range checks: before weeks load both bounds are 0, so offset 0 disables
     * both buttons and any other offset enables both.
     */
    private void updateArrowIcons() {
        if (selectedOffset == getMaxOffset()) {
            getView().disableNextWeekButton();
        } else {
            getView().enableNextWeekButton();
        }

        if (selectedOffset == getMinOffset()) {
            getView().disablePreviousWeekButton();
        } else {
            getView().enablePreviousWeekButton();
        }
    }

    public void refreshTimetable(boolean isTeacher) {
        if (!isViewAttached()) return;

        // Reloads the timetable at the current offset.
        if (isTeacher) {
            getTeacherTimetable(selectedOffset);
        } else {
            getStudentTimeTable(selectedOffset);
        }
    }
}
