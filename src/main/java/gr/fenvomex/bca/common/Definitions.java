package gr.fenvomex.bca.common;

/**
 * App-wide switches.
 */
public class Definitions {

    /**
     * When on, BcaApplication also writes the log lines to "Bca College/logs.html" on external
     * storage, and the dashboard logo shares that file.
     */
    public static final boolean FILE_ENABLE_LOGGING = true;

}
