/*
 * Assembles the chat API client in two steps. okHttpClient puts an ApiKeyInterceptor, carrying the
 * key and the Mixpanel manager, in front of every request. chatApi then builds Retrofit over that
 * client with JsonConverterFactory and returns the ChatApi proxy. baseUrl and apiKey read system
 * properties on every call, so a property set before the client is built takes effect.
 */
package app.network

import analytics.mixpanel.MixpanelManager
import app.network.api.ChatApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the backend REST client: OkHttp with the API-key/session interceptor, Retrofit on the
 * configured base URL, JSON through Gson.
 *
 * The base URL is one setting: the system property [BASE_URL_PROPERTY] (tests point it at a local
 * stand-in server); without it the placeholder [DEFAULT_BASE_URL] is used. The API key likewise
 * comes from [API_KEY_PROPERTY]; a blank key sends no x-api-key header.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "app.api.baseUrl"
    const val API_KEY_PROPERTY = "app.api.key"
    const val DEFAULT_BASE_URL = "https://api.streaming.example/"

    /** The backend base URL, always ending in '/', as Retrofit requires. */
    fun baseUrl(): String {
        // A missing or whitespace-only property falls back to DEFAULT_BASE_URL, and surrounding
        // spaces are trimmed.
        val url = System.getProperty(BASE_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_BASE_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    fun apiKey(): String = System.getProperty(API_KEY_PROPERTY)?.trim().orEmpty()

    fun okHttpClient(mixpanelManager: MixpanelManager, apiKey: String = apiKey()): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(ApiKeyInterceptor(apiKey, mixpanelManager))
            .build()

    fun chatApi(client: OkHttpClient, baseUrl: String = baseUrl()): ChatApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(JsonConverterFactory())
            .build()
            .create(ChatApi::class.java)
}
