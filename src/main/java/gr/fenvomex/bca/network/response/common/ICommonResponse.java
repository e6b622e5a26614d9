package gr.fenvomex.bca.network.response.common;

/**
 * A reply that tells whether the call succeeded and, when it did not, why.
 */
public interface ICommonResponse {

    boolean isSuccess();

    String getErrorMessage();
}
