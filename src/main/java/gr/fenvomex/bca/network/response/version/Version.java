package gr.fenvomex.bca.network.response.version;

import com.google.gson.annotations.SerializedName;

/**
 * Verdict on the installed build: at most one of the three flags is expected to be set.
 */
public class Version {

    @SerializedName("IsPass")
    private boolean isPass;

    @SerializedName("IsWarning")
    private boolean isWarning;

    @SerializedName("IsFail")
    private boolean isFail;

    @SerializedName("Message")
    private String message;

    public boolean isPass() {
        return isPass;
    }

    public boolean isWarning() {
        return isWarning;
    }

    public boolean isFail() {
        return isFail;
    }

    public String getMessage() {
        return message;
    }
}
