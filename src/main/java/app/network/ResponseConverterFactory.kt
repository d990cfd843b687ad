package app.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter factory: every reply body goes through ResponseConverter with Gson's adapter for the
 * declared return type.
 */
class ResponseConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A raw ResponseBody (file downloads) is handed over as it is.
        if (type == ResponseBody::class.java) return null
        return ResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }
}
