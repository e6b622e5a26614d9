/*
 * Gson target of the dashboard's absence totals reply: a success flag, and the totals object that
 * callers reach through the one getter.
 */
package gr.fenvomex.bca.network.response.dashboard.absences;

import com.google.gson.annotations.SerializedName;

import gr.fenvomex.bca.network.response.dashboard.responseAbsences.ResponseAbsences;

public class TotalAbsensesResponse {

    /**
     * Gson fills this flag, but no getter here exposes it.
     */
    @SerializedName("Success")
    private boolean success;

    @SerializedName("Response")
    private ResponseAbsences responseAbsences;

    public ResponseAbsences getResponseAbsences() {
        return responseAbsences;
    }
}
