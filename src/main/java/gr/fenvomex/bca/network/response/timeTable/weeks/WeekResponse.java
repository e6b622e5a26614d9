/*
 * Holds the weeks parsed from the "Response" key and picks the current week: the first one with
 * offset 0, or else the first in the list, returned as its offset paired with its list index.
 */
package gr.fenvomex.bca.network.response.timeTable.weeks;

import android.core.networking.parser.common.CommonParser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeekResponse extends CommonParser {

    @SerializedName("Response")
    private List<Week> weeks;

    /**
     * No response key maps here; getCurrentWeek fills it and keeps it between calls.
     */
    private CurrentWeek currentWeek;

    public List<Week> getWeeks() {
        return weeks;
    }

    public CurrentWeek getCurrentWeek(){
        // Scans in list order. Offsets -1, 0, 1 stop at index 1 with offset 0.
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).getOffset() == 0) {
                currentWeek = new CurrentWeek(weeks.get(i).getOffset(), i);
                break;
            }
        }
        // The fallback runs only when nothing was found or cached. Offsets 2, 3 give offset 2 at
        // position 0. It needs a non-null, non-empty list.
        if (currentWeek == null) {
            currentWeek = new CurrentWeek(weeks.get(0).getOffset(), 0);
        }
        return currentWeek;
    }

    // Custom class of current week
    public class CurrentWeek {
        int currentOffset;
        int currentPosition;

        CurrentWeek(int currentOffset, int currentPosition) {
            this.currentOffset = currentOffset;
            this.currentPosition = currentPosition;
        }

        public int getCurrentOffset() {
            return currentOffset;
        }

        public void setCurrentOffset(int currentOffset) {
            this.currentOffset = currentOffset;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }
    }
}
