/*
 * Plugs Gson into Retrofit in both directions. Each service method gets a TypeAdapter for its
 * declared type once, when Retrofit builds that method. Every call then streams the response
 * through the adapter, or serializes the argument into a UTF-8 JSON body.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads response bodies and writes request bodies of the backend API as JSON with Gson, so the
 * DTOs' @SerializedName names apply. Raw ResponseBody and Unit results are left to Retrofit's own
 * converters, which run first.
 */
class JsonConverterFactory(private val gson: Gson = Gson()) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // This always returns a converter and never null, so factories added after this one are
        // not asked for response bodies.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // The cast lets the adapter take the Any? values Retrofit passes in.
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return Converter<Any?, RequestBody> { value ->
            adapter.toJson(value).toRequestBody(JSON)
        }
    }

    private companion object {
        val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
