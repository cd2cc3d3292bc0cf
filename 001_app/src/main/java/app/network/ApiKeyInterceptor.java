package app.network;

import Gd.A_2;
import Gd.I_2;
import Gd.J_2;
import Gd.P_2;
import Gd.w_2;
import Gd.z_2;

import Ld.h_2;

import Yc.o_2;
import Yc.v;

import dd.B_2;

import identity.MixpanelIdentity;

import ub.j_2;

import analytics.mixpanel.MixpanelManager;

/**
 * OkHttp-style interceptor that adds the accept, API key, bearer token, session and device headers
 * to each request.
 */
public final class ApiKeyInterceptor implements A_2 {

    public static final String HEALTH_PATH = "/api/v3/internal/health";
    public static final String X_DEVICE_PLATFORM = "client_androidtv";
    public final String apiKey;
    public final MixpanelManager sessionInfo;

    public ApiKeyInterceptor(String str, MixpanelManager mixpanelManager) {
        this.apiKey= str;
        this.sessionInfo= mixpanelManager;
    }

    public final P_2 intercept(z_2 chain) {
        boolean isHealthCheck;
        I_2 builder;
        w_2 headers;
        String token;

        // The chain is cast so the current request can be read and passed on.
        h_2 realChain= (h_2) chain;
        J_2 request= realChain.e;

        // Health check requests carry neither the API key nor the device headers.
        isHealthCheck= v.l0(
            request.a.b(),
            HEALTH_PATH,
            false
        );

        builder= request.b();

        headers= request.c;

        // An Accept header the caller set is left unchanged.
        if (headers.a("Accept") == null) {
            builder.c("Accept", "application/json");
        }

        if (!isHealthCheck) {
            String key= this.apiKey;
            // A blank API key adds no x-api-key header.
            if (!o_2.C0(key)) {
                builder.c(
                    "x-api-key", key
                );
            }
        }

        // Blocks the calling thread while the token is fetched, so this must not run on the main
        // thread.
        FetchTokenSuspend fetchToken= new FetchTokenSuspend(2, null);
        token= (String) B_2.z(
            j_2.a,
            fetchToken
        );

        // A missing or blank token sends the request without authorization.
        if (token != null && !o_2.C0(token)) {
            String authorization= headers.a("Authorization");

            // An Authorization header already on the request is kept.
            if (authorization == null || o_2.C0(authorization)) {
                builder.c(
                    "Authorization",
                    "Bearer ".concat(token)
                );
            }
        }

        // Session and device headers are added only with a usable token and never on health
        // checks.
        if (
            !isHealthCheck &&
            token != null &&
            !(o_2.C0(token))
        ) {
            MixpanelManager session;
            String distinctId;
            MixpanelIdentity identity;

            session= this.sessionInfo;

            builder.c(
                "x-device-platform",
                X_DEVICE_PLATFORM
            );

            builder.c(
                "x-session-id",
                session.getSessionId()
            );

            identity= session.identity;

            distinctId= (identity != null)?
                identity.getDistinctId():
                null;

            // A blank distinct ID counts as absent, so x-device-id is left off instead of being
            // sent empty.
            if (
                distinctId == null ||
                o_2.C0(
                    distinctId
                )
            ) {
                distinctId= null;
            }

            if (distinctId != null) {

                builder.c(
                    "x-device-id",
                    distinctId
                );
            }
        }

        return realChain.b(
            new J_2(
                builder
            )
        );
    }

}
