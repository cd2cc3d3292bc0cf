package app.network

import okhttp3.OkHttpClient

/** The overlay project lookup's HTTP client and its cache of resolved project names by id and env. */
class ListenerWrapper(val client: OkHttpClient, val cache: MutableMap<String, String>)
