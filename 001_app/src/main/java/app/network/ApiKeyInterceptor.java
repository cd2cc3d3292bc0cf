/*
 * Adds headers to every OkHttp request before passing it on. It sets a default JSON Accept header
 * and an API key, then fetches a session token by blocking on a coroutine. With that token it adds
 * a bearer Authorization header and the device platform, session and device id headers. Requests
 * to the health path skip the key and the device headers, but they still fetch the token and can
 * still get Authorization.
 */
package app.network;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.IOException;
import java.io.InterruptedIOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import analytics.mixpanel.MixpanelManager;

public final class ApiKeyInterceptor implements Interceptor {

    /**
     * Matched as a case-sensitive substring anywhere in the encoded path, so deeper paths under it
     * also count as health checks.
     */
    public static final String HEALTH_PATH = "/api/v3/internal/health";
    public static final String X_DEVICE_PLATFORM = "client_androidtv";
    /**
     * A blank key means no x-api-key header is sent.
     */
    public final String apiKey;
    public final MixpanelManager sessionInfo;

    public ApiKeyInterceptor(String str, MixpanelManager mixpanelManager) {
        this.apiKey= str;
        this.sessionInfo= mixpanelManager;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean isHealthCheck;
        Request.Builder builder;
        String token;

        Interceptor.Chain realChain= chain;
        Request request= realChain.request();

        // Health check requests carry neither the API key nor the device headers.
        isHealthCheck= StringsKt.contains(
            request.url().encodedPath(),
            HEALTH_PATH,
            false
        );

        builder= request.newBuilder();

        // Only fills in Accept when the caller set none; an existing Accept value is kept.
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }

        if (!isHealthCheck) {
            String key= this.apiKey;
            if (!StringsKt.isBlank(key)) {
                builder.header(
                    "x-api-key", key
                );
            }
        }

        try {
            // Blocks the OkHttp calling thread until the token fetch finishes, and this runs for
            // every request, health checks included.
            token= (String) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FetchTokenSuspendKt.fetchTokenSuspend(continuation)
            );
        } catch (InterruptedException e) {
            // Rethrown as an InterruptedIOException so the failure surfaces through intercept's
            // IOException signature.
            throw new InterruptedIOException("Interrupted while fetching the session token");
        }

        // A null or blank token leaves Authorization alone.
        if (token != null && !StringsKt.isBlank(token)) {
            String authorization= request.header("Authorization");

            // An Authorization header already on the request is kept.
            if (authorization == null || StringsKt.isBlank(authorization)) {
                builder.header(
                    "Authorization",
                    "Bearer ".concat(token)
                );
            }
        }

        // Device headers need both a usable token and a path outside the health check.
        if (
            !isHealthCheck &&
            token != null &&
            !(StringsKt.isBlank(token))
        ) {
            MixpanelManager session;
            String distinctId;
            MixpanelAPI identity;

            session= this.sessionInfo;

            builder.header(
                "x-device-platform",
                X_DEVICE_PLATFORM
            );

            builder.header(
                "x-session-id",
                session.getSessionId()
            );

            identity= session.getMixpanel();

            // Without a Mixpanel instance there is no distinct id.
            distinctId= (identity != null)?
                identity.getDistinctId():
                null;

            // A blank distinct id counts as missing, so no empty x-device-id header is ever sent.
            if (
                distinctId == null ||
                StringsKt.isBlank(
                    distinctId
                )
            ) {
                distinctId= null;
            }

            if (distinctId != null) {

                builder.header(
                    "x-device-id",
                    distinctId
                );
            }
        }

        // Proceeds with the rebuilt request; the original request object is left unchanged.
        return realChain.proceed(
            builder.build()
        );
    }

}
