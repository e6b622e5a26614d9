// Stand-in for the android.core.networking library's CommonParser, written for this project:
// an empty base class for parsed (Gson) responses.
package android.core.networking.parser.common;

public class CommonParser {

    public CommonParser() {
    }
}
