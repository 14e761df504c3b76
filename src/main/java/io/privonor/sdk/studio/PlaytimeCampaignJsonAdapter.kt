/*
 * Reads and writes PlaytimeCampaign as a flat JSON object of 22 keys, each value handled by a
 * Moshi adapter looked up once in the constructor. fromJson collects every key into a nullable
 * local, then builds the campaign, throwing for required keys that were null or absent; toJson
 * writes all 22 keys in a fixed order. Seven keys are required: appName, appDescription, appID,
 * isCompleted, status, isCpa and cpa; the other fifteen may be missing or null.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

/** JsonAdapter for the [PlaytimeCampaign] class. */
internal class PlaytimeCampaignJsonAdapter(moshi: Moshi) : JsonAdapter<PlaytimeCampaign>() {
    /**
     * Positions matter: selectName returns the index of a matched key, and the branches 0 through
     * 21 in fromJson assume exactly this order, so inserting a key in the middle shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "campaignUUID", "appName", "appDescription", "appID", "installedAt", "uninstalledAt",
        "rewardingExpiresAfter", "rewardingExpiresAt", "campaignExpiresAt", "eventConfig",
        "appCategory", "campaignType", "featuredPosition", "score", "image", "video", "iconImage",
        "promotion", "isCompleted", "status", "isCpa", "cpa",
    )
    /**
     * stringAdapter feeds the eight optional text keys and its result is stored as is, null
     * included; appNameAdapter serves the three required text keys appName, appDescription and
     * appID, whose null results are rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "campaignUUID")
    private val appNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appName")
    /**
     * Int is looked up as the boxed type so a result can be null; this one adapter serves both
     * rewardingExpiresAfter and featuredPosition.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rewardingExpiresAfter")
    private val eventConfigAdapter: JsonAdapter<io.privonor.core.net.EventConfigs?> =
        moshi.adapter(io.privonor.core.net.EventConfigs::class.java, emptySet(), "eventConfig")
    /**
     * Boxed Float, so score may be null, unlike cpa, whose adapter uses the primitive type and
     * whose null result is rejected.
     */
    private val scoreAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "score")
    /**
     * One media adapter serves both image and video.
     */
    private val mediaAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeMedia?> =
        moshi.adapter(PlaytimeCampaign.PlaytimeMedia::class.java, emptySet(), "image")
    private val promotionAdapter: JsonAdapter<PlaytimeCampaign.PlaytimePromotion> =
        moshi.adapter(PlaytimeCampaign.PlaytimePromotion::class.java, emptySet(), "promotion")
    /**
     * Primitive boolean adapter shared by isCompleted and isCpa; both reject a null result.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isCompleted")
    private val statusAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCampaignStatus> =
        moshi.adapter(PlaytimeCampaign.PlaytimeCampaignStatus::class.java, emptySet(), "status")
    private val cpaAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "cpa")

    /**
     * Each local starts null, so after the loop null means absent or, for optional keys,
     * explicitly null; required keys tell the two cases apart: a JSON null throws unexpectedNull
     * inside the loop, an absent key throws missingProperty when the object is built.
     */
    override fun fromJson(reader: JsonReader): PlaytimeCampaign {
        var campaignUUID: String? = null
        var appName: String? = null
        var appDescription: String? = null
        var appID: String? = null
        var installedAt: String? = null
        var uninstalledAt: String? = null
        var rewardingExpiresAfter: Int? = null
        var rewardingExpiresAt: String? = null
        var campaignExpiresAt: String? = null
        var eventConfig: io.privonor.core.net.EventConfigs? = null
        var appCategory: String? = null
        var campaignType: String? = null
        var featuredPosition: Int? = null
        var score: Float? = null
        var image: PlaytimeCampaign.PlaytimeMedia? = null
        var video: PlaytimeCampaign.PlaytimeMedia? = null
        var iconImage: String? = null
        var promotion: PlaytimeCampaign.PlaytimePromotion? = null
        var isCompleted: Boolean? = null
        var status: PlaytimeCampaign.PlaytimeCampaignStatus? = null
        var isCpa: Boolean? = null
        var cpa: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, since each branch simply reassigns the local.
            when (reader.selectName(options)) {
                0 -> campaignUUID = stringAdapter.fromJson(reader)
                // For example a body with appName set to null fails here with unexpectedNull
                // naming appName, while an object lacking appName gets through the loop and fails
                // only at construction.
                1 -> appName =
                    appNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "appName",
                            jsonName = "appName",
                            reader = reader,
                        )
                2 -> appDescription =
                    appNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "appDescription",
                            jsonName = "appDescription",
                            reader = reader,
                        )
                3 -> appID =
                    appNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "appID",
                            jsonName = "appID",
                            reader = reader,
                        )
                // Optional keys take the adapter result without a check, so a JSON null and a
                // missing key both leave the field null.
                4 -> installedAt = stringAdapter.fromJson(reader)
                5 -> uninstalledAt = stringAdapter.fromJson(reader)
                // rewardingExpiresAfter is read as an Int, while rewardingExpiresAt and
                // campaignExpiresAt stay as raw strings with no parsing here.
                6 -> rewardingExpiresAfter = integerAdapter.fromJson(reader)
                7 -> rewardingExpiresAt = stringAdapter.fromJson(reader)
                8 -> campaignExpiresAt = stringAdapter.fromJson(reader)
                9 -> eventConfig = eventConfigAdapter.fromJson(reader)
                10 -> appCategory = stringAdapter.fromJson(reader)
                11 -> campaignType = stringAdapter.fromJson(reader)
                12 -> featuredPosition = integerAdapter.fromJson(reader)
                13 -> score = scoreAdapter.fromJson(reader)
                14 -> image = mediaAdapter.fromJson(reader)
                15 -> video = mediaAdapter.fromJson(reader)
                16 -> iconImage = stringAdapter.fromJson(reader)
                17 -> promotion = promotionAdapter.fromJson(reader)
                18 -> isCompleted =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "isCompleted",
                            jsonName = "isCompleted",
                            reader = reader,
                        )
                // How a JSON value maps to a PlaytimeCampaignStatus is left to statusAdapter; only
                // a null result is rejected here.
                19 -> status =
                    statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "status",
                            jsonName = "status",
                            reader = reader,
                        )
                20 -> isCpa =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "isCpa",
                            jsonName = "isCpa",
                            reader = reader,
                        )
                // cpa must be present and non-null even when isCpa is false, since nothing here
                // ties the two keys together.
                21 -> cpa =
                    cpaAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            mapName = "cpa",
                            jsonName = "cpa",
                            reader = reader,
                        )
                -1 -> {
                    // selectName does not consume an unmatched name, so it is skipped explicitly
                    // before its value, however deeply that value nests.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required checks below, so a missing-property error is raised
        // only after the whole object has been read.
        reader.endObject()
        // Required values throw in argument order, so with several required keys absent the first
        // one reported is appName.
        return PlaytimeCampaign(
            campaignUUID = campaignUUID,
            appName = appName ?: throw Util.missingProperty(
                mapName = "appName", jsonName = "appName", reader = reader,
            ),
            appDescription = appDescription ?: throw Util.missingProperty(
                mapName = "appDescription", jsonName = "appDescription", reader = reader,
            ),
            appID = appID ?: throw Util.missingProperty(
                mapName = "appID", jsonName = "appID", reader = reader,
            ),
            installedAt = installedAt,
            uninstalledAt = uninstalledAt,
            rewardingExpiresAfter = rewardingExpiresAfter,
            rewardingExpiresAt = rewardingExpiresAt,
            campaignExpiresAt = campaignExpiresAt,
            eventConfig = eventConfig,
            appCategory = appCategory,
            campaignType = campaignType,
            featuredPosition = featuredPosition,
            score = score,
            image = image,
            video = video,
            iconImage = iconImage,
            promotion = promotion,
            isCompleted = isCompleted ?: throw Util.missingProperty(
                mapName = "isCompleted", jsonName = "isCompleted", reader = reader,
            ),
            status = status ?: throw Util.missingProperty(
                mapName = "status", jsonName = "status", reader = reader,
            ),
            isCpa = isCpa ?: throw Util.missingProperty(
                mapName = "isCpa", jsonName = "isCpa", reader = reader,
            ),
            cpa = cpa ?: throw Util.missingProperty(
                mapName = "cpa", jsonName = "cpa", reader = reader,
            ),
        )
    }

    /**
     * Every key is written, including null optional values; whether those keys appear in the
     * output depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: PlaytimeCampaign?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaignUUID")
        stringAdapter.toJson(writer, value.campaignUUID)
        writer.name("appName")
        appNameAdapter.toJson(writer, value.appName)
        writer.name("appDescription")
        appNameAdapter.toJson(writer, value.appDescription)
        writer.name("appID")
        appNameAdapter.toJson(writer, value.appID)
        writer.name("installedAt")
        stringAdapter.toJson(writer, value.installedAt)
        writer.name("uninstalledAt")
        stringAdapter.toJson(writer, value.uninstalledAt)
        writer.name("rewardingExpiresAfter")
        integerAdapter.toJson(writer, value.rewardingExpiresAfter)
        writer.name("rewardingExpiresAt")
        stringAdapter.toJson(writer, value.rewardingExpiresAt)
        writer.name("campaignExpiresAt")
        stringAdapter.toJson(writer, value.campaignExpiresAt)
        writer.name("eventConfig")
        eventConfigAdapter.toJson(writer, value.eventConfig)
        writer.name("appCategory")
        stringAdapter.toJson(writer, value.appCategory)
        writer.name("campaignType")
        stringAdapter.toJson(writer, value.campaignType)
        writer.name("featuredPosition")
        integerAdapter.toJson(writer, value.featuredPosition)
        writer.name("score")
        scoreAdapter.toJson(writer, value.score)
        writer.name("image")
        mediaAdapter.toJson(writer, value.image)
        writer.name("video")
        mediaAdapter.toJson(writer, value.video)
        writer.name("iconImage")
        stringAdapter.toJson(writer, value.iconImage)
        writer.name("promotion")
        promotionAdapter.toJson(writer, value.promotion)
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value.isCompleted)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("isCpa")
        booleanAdapter.toJson(writer, value.isCpa)
        writer.name("cpa")
        cpaAdapter.toJson(writer, value.cpa)
        writer.endObject()
    }

    /**
     * The capacity 38 is exactly the length of the label GeneratedJsonAdapter(PlaytimeCampaign).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PlaytimeCampaign")
        append(')')
    }
}
