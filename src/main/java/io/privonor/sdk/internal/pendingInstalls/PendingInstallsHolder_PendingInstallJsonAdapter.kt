/*
 * Converts a PendingInstall to and from a JSON object with the keys time and campaign, delegating
 * each value to the Moshi adapters for Time and PlaytimeCampaign. Reading accepts the keys in any
 * order and skips unknown ones, but both keys are required.
 */
package io.privonor.sdk.internal.pendingInstalls

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.Time

/**
 * JsonAdapter for [PendingInstallsHolder.PendingInstall] that reads and writes its
 * time and campaign.
 */
internal class PendingInstallsHolder_PendingInstallJsonAdapter(moshi: Moshi) :
    JsonAdapter<PendingInstallsHolder.PendingInstall>() {

    /**
     * selectName returns the position of the matched name in this list, so the order here must
     * match the branches in fromJson: 0 is time, 1 is campaign.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "campaign")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    private val campaignAdapter: JsonAdapter<PlaytimeCampaign> =
        moshi.adapter(PlaytimeCampaign::class.java, emptySet(), "campaign")

    override fun fromJson(reader: JsonReader): PendingInstallsHolder.PendingInstall {
        var time: Time? = null
        var campaign: PlaytimeCampaign? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here with unexpectedNull, while a key that
                // never appears is caught after the loop by missingProperty; a repeated key
                // overwrites the earlier value.
                0 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    mapName = "time",
                    jsonName = "time",
                    reader = reader
                )

                1 ->
                    campaign = campaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        mapName = "campaign",
                        jsonName = "campaign",
                        reader = reader
                    )

                -1 -> {
                    // On -1 selectName has not consumed the name, so the name and then its whole
                    // value are skipped; an extra key such as note is dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PendingInstallsHolder.PendingInstall(
            time = time ?: throw Util.missingProperty(
                mapName = "time",
                jsonName = "time",
                reader = reader
            ),
            campaign = campaign ?: throw Util.missingProperty(
                mapName = "campaign",
                jsonName = "campaign",
                reader = reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: PendingInstallsHolder.PendingInstall?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("campaign")
        campaignAdapter.toJson(writer, value.campaign)
        writer.endObject()
    }

    /**
     * The capacity 58 is exactly the length of the label
     * GeneratedJsonAdapter(PendingInstallsHolder.PendingInstall): 21 + 36 + 1 characters.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("PendingInstallsHolder.PendingInstall")
        append(')')
    }
}
