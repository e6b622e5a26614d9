package gr.fenvomex.bca.network.response.timeTable;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.timeTable.response.Response;

import java.util.List;

/**
 * Reply of the student and teacher timetables alike, semester and exams.
 */
public class StudentTimeTableResponse {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Response")
    private List<Response> response;

    public boolean isSuccess() {
        return success;
    }

    public List<Response> getResponse() {
        return response;
    }
}
