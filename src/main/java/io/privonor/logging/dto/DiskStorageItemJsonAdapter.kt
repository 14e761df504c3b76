/*
 * Converts DiskStorageItem to and from a JSON object with Moshi, using child adapters built once
 * when this adapter is created. fromJson accepts names in any order, skips unknown ones, and
 * tracks in a bit mask which defaulted fields appeared. If all appeared it calls the normal
 * constructor; otherwise it uses Kotlin's default-argument constructor, found once by reflection,
 * so absent fields get their declared defaults. toJson writes the fields in declaration order.
 */
package io.privonor.logging.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import io.privonor.joshi.internal.Util
import io.privonor.joshi.internal.Util.missingProperty
import io.privonor.joshi.internal.Util.unexpectedNull
import io.privonor.utils.Time
import java.lang.reflect.Constructor

internal class DiskStorageItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiskStorageItem>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "level", "message",
        "tags", "data", "errorMessage", "errorStackTrace")

    private val timestampAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "timestamp")

    private val levelAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "level")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val tagsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * Shared by data, errorMessage and errorStackTrace, the three nullable String fields; unlike
     * the other fields, no null check follows its reads.
     */
    private val dataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<DiskStorageItem>? = null

    /**
     * The capacity 37 equals the length of the text GeneratedJsonAdapter(DiskStorageItem).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DiskStorageItem").append(')')
    }

    override fun fromJson(reader: JsonReader): DiskStorageItem {
        var timestamp: Time? = null

        var level: Int? = null

        var message: String? = null

        var tags: List<String>? = null

        var `data`: String? = null

        var errorMessage: String? = null

        var errorStackTrace: String? = null

        // Bit i stands for constructor parameter i, and a set bit means use the default. All bits
        // start set; reading a defaulted field clears its bit: timestamp 0, tags 3, data 4,
        // errorMessage 5, errorStackTrace 6. Level and message, bits 1 and 2, have no default and
        // stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here for timestamp, level, message and tags,
                    // even though timestamp and tags have defaults.
                    timestamp = timestampAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                        "timestamp", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> level = levelAdapter.fromJson(reader) ?: throw unexpectedNull("level", "level",
                        reader)
                2 -> message = messageAdapter.fromJson(reader) ?: throw unexpectedNull("message",
                        "message", reader)
                3 -> {
                    tags = tagsAdapter.fromJson(reader) ?: throw unexpectedNull("tags", "tags",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    `data` = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    errorMessage = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    errorStackTrace = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff86 has bits 0 and 3 to 6 cleared, so this branch runs only when all five
        // defaulted fields appeared. For example, JSON without tags leaves bit 3 set, giving
        // 0xffffff8e and the reflective path below. The !! below holds because those bits clear
        // only after a non-null value is stored.
        if (mask0 == 0xffffff86.toInt()) {
            return DiskStorageItem(
                timestamp = timestamp!!,
                level = level ?: throw missingProperty("level", "level", reader),
                message = message ?: throw missingProperty("message", "message", reader),
                tags = tags!!,
                `data` = `data`,
                errorMessage = errorMessage,
                errorStackTrace = errorStackTrace
            )
        } else {
            // The signature is the seven property types followed by the int mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER, matching Kotlin's default-argument constructor.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor = this.constructorRef ?:
                DiskStorageItem::class.java.getDeclaredConstructor(Time::class.java,
                    Int::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Nulls in positions whose mask bit is set are replaced by the declared defaults, such
            // as now() for timestamp; level and message are still required.
            return localConstructor.newInstance(
                timestamp,
                level ?: throw missingProperty("level", "level", reader),
                message ?: throw missingProperty("message", "message", reader),
                tags,
                `data`,
                errorMessage,
                errorStackTrace,
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DiskStorageItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in declaration order and match those in options, so fromJson can read
        // this output back.
        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("level")
        levelAdapter.toJson(writer, value.level)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("data")
        dataAdapter.toJson(writer, value.`data`)
        writer.name("errorMessage")
        dataAdapter.toJson(writer, value.errorMessage)
        writer.name("errorStackTrace")
        dataAdapter.toJson(writer, value.errorStackTrace)
        writer.endObject()
    }
}
