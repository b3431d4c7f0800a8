package com.melvotor.nurseryrhymes.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads long fields of saved songs leniently: a number or a numeric string gives its value, and
 * null or an empty string gives 0. Writes the value as it is.
 */
class SongInfoLongAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter, value: Long?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Long {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                0L
            }
            JsonToken.STRING -> {
                val text = reader.nextString()
                if (text.isEmpty()) 0L else text.toLong()
            }
            else -> reader.nextLong()
        }
    }
}
