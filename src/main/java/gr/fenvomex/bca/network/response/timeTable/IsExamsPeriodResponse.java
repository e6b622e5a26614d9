package gr.fenvomex.bca.network.response.timeTable;

import com.google.gson.annotations.SerializedName;

public class IsExamsPeriodResponse {

    @SerializedName("Success")
    private boolean success;

    /**
     * False when the JSON has no "Response" key.
     */
    @SerializedName("Response")
    private boolean isExamsPeriod;

    public boolean isExamsPeriod() {
        return isExamsPeriod;
    }
}
