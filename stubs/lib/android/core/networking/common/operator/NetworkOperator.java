// Stand-in for the android.core.networking library's NetworkOperator, written for this project:
// builds a Retrofit service on the given builders with the base URL from Parameters (no OAuth flow).
package android.core.networking.common.operator;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class NetworkOperator {

    private NetworkOperator() {
    }

    /**
     * The client id and secret are accepted for the caller's sake and not used.
     */
    public static <T> T init(Class<T> service, Parameters parameters, Context context, String clientId,
                             String clientSecret, OkHttpClient.Builder httpClient, Retrofit.Builder retrofitBuilder) {
        if (parameters.logsEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        return retrofitBuilder
                .baseUrl(parameters.baseUrl)
                .client(httpClient.build())
                .build()
                .create(service);
    }

    public static class Parameters {

        private String baseUrl;
        private boolean logsEnabled;

        public Parameters() {
        }

        public Parameters setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Parameters enableLogs(boolean enableLogs) {
            this.logsEnabled = enableLogs;
            return this;
        }
    }
}
