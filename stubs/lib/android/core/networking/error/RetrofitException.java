// Stand-in for the android.core.networking library's RetrofitException, written for this project:
// a request failure sorted by kind (network, HTTP status, other) that can parse the HTTP error body.
package android.core.networking.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** An IOException occurred while talking to the server. */
        NETWORK,
        /** The server answered with a non-2xx status code. */
        HTTP,
        /** Any other error, e.g. while converting the response. */
        UNEXPECTED
    }

    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, Response<?> response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(Response<?> response, Retrofit retrofit, Throwable exception) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response, Kind.HTTP, exception, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * Returns null when there is no HTTP error body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
