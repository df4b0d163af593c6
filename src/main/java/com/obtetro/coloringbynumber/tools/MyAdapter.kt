package com.obtetro.coloringbynumber.tools

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads JSON lists and maps as Gson's Object adapter does, except that whole numbers stay whole
 * (Int, or Long when too big) instead of becoming Double; writing goes through [gson].
 */
class MyAdapter(private val gson: Gson?) : TypeAdapter<Any?>() {

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().apply {
            reader.beginArray()
            while (reader.hasNext()) add(read(reader))
            reader.endArray()
        }
        JsonToken.BEGIN_OBJECT -> HashMap<String, Any?>().apply {
            reader.beginObject()
            while (reader.hasNext()) put(reader.nextName(), read(reader))
            reader.endObject()
        }
        JsonToken.NUMBER -> reader.nextString().let { text ->
            text.toIntOrNull() ?: text.toLongOrNull() ?: text.toDouble()
        }
        JsonToken.STRING -> reader.nextString()
        JsonToken.BOOLEAN -> reader.nextBoolean()
        else -> null.also { reader.skipValue() }
    }

    override fun write(out: JsonWriter, value: Any?) {
        (gson ?: Gson()).toJson(value, value?.javaClass ?: Any::class.java, out)
    }
}
