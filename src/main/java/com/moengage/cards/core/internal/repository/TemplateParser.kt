/*
 * Turns a template JSON object into a Template holding its type, containers and optional key-value
 * pairs. Each container holds an optional style, widgets and actions, and each widget holds its
 * own style and actions. Parsing runs top-down from parse through containers and widgets, and
 * required fields use org.json get methods that throw when a key is missing or has the wrong type.
 * Only parse and actionFromJson catch, so one bad container or widget makes the whole template
 * null, while a bad action is logged and dropped alone. Enum fields are matched by upper-casing
 * the string, so "text" and "Text" both give TEXT.
 */
package com.moengage.cards.core.internal.repository

import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.action.NavigationAction
import com.moengage.core.internal.logger.Logger
import model.CardTemplate
import model.CardWidget
import model.Template
import org.json.JSONArray
import org.json.JSONObject
import styles.ButtonStyle
import styles.ContainerStyle
import styles.ImageStyle
import styles.TextStyle
import styles.WidgetStyle
import com.moengage.cards.core.model.enums.ActionType
import com.moengage.cards.core.model.enums.NavigationType
import com.moengage.cards.core.model.enums.TemplateType
import com.moengage.cards.core.model.enums.WidgetType
import com.moengage.core.internal.utils.DeviceUtils

/**
 * A container for JSON parsing methods.
 */
internal class TemplateParser(
    private val templateJson: JSONObject,
    private val logger: Logger
) {

    private val tag = "CardsCore_3.0.0_TemplateParser"

    fun parse(): Template? {
        return try {
            // An unknown type name makes valueOf throw IllegalArgumentException, and the catch
            // below turns that into a null template.
            val templateType = TemplateType.valueOf(templateJson.getString("type").uppercase())
            val containerJsonArray = templateJson.getJSONArray("containers")
            val containerList = containersFromJson(containerJsonArray)
            val kvPairs = DeviceUtils.jsonToMap(templateJson.optJSONObject("kvPairs"))
            Template(templateType, containerList, kvPairs.toMap())
        } catch (e: Exception) {
            logger.log(1, e) { "$tag parse() : " }
            null
        }
    }

    private fun containerFromJson(containerJson: JSONObject): CardTemplate {
        val id = containerJson.getLong("id")
        val type = containerJson.getString("type")
        val style = styleFromJson(containerJson.optJSONObject("style"))
        val widgetArray = containerJson.getJSONArray("widgets")
        val widgetList = widgetsFromJson(widgetArray)
        // An absent actions array gives an empty list.
        val actions = actionsFromJson(containerJson.optJSONArray("actions"))
        return CardTemplate(id, type, style, widgetList, actions)
    }

    private fun containersFromJson(containerJson: JSONArray): List<CardTemplate> {
        val containerList = mutableListOf<CardTemplate>()
        // List order follows the JSON array; the first container that fails to parse throws out of
        // this loop.
        for (index in 0 until containerJson.length()) {
            val containerJsonObject = containerJson.getJSONObject(index)
            val containerItem = containerFromJson(containerJsonObject)
            containerList.add(containerItem)
        }
        return containerList
    }

    private fun actionsFromJson(actionJson: JSONArray?): List<Action> {
        if (actionJson == null) return listOf()

        val actionList = mutableListOf<Action>()
        for (index in 0 until actionJson.length()) {
            // getJSONObject sits outside actionFromJson's catch, so a non-object entry throws here
            // and fails the enclosing container or widget.
            val actionItemJson = actionJson.getJSONObject(index)

            val actionItem = actionFromJson(actionItemJson)
            if (actionItem != null) {
                actionList.add(actionItem)
            }
        }
        return actionList
    }

    private fun actionFromJson(actionJson: JSONObject): Action? {
        return try {
            val actionType = ActionType.valueOf(actionJson.getString("name").uppercase())
            // NAVIGATE is the only branch, so it is the only action type ever built; it needs
            // value and type, while kvPairs is optional.
            when (actionType) {
                ActionType.NAVIGATE -> {
                    val value = actionJson.getString("value")
                    val navType = NavigationType.valueOf(actionJson.getString("type").uppercase())
                    val kvPairs = DeviceUtils.jsonToMap(actionJson.optJSONObject("kvPairs"))
                    NavigationAction(actionType, value, navType, kvPairs.toMap())
                }
            }
        } catch (e: Exception) {
            logger.log(1, e) { "$tag actionFromJson() : " }
            null
        }
    }

    private fun styleFromJson(styleJson: JSONObject?): ContainerStyle? {
        styleJson ?: return null
        // A missing bgColor becomes an empty string, and a container with no style object gets a
        // null style.
        return ContainerStyle(bgColor = styleJson.optString("bgColor", ""))
    }

    private fun widgetsFromJson(widgetsArray: JSONArray): MutableList<CardWidget> {
        val widgetList = mutableListOf<CardWidget>()
        for (index in 0 until widgetsArray.length()) {
            val widgetJsonObject = widgetsArray.getJSONObject(index)
            val widget = widgetFromJson(widgetJsonObject)
            widgetList.add(widget)
        }
        return widgetList
    }

    private fun widgetFromJson(widgetJson: JSONObject): CardWidget {
        // The type is parsed first because it selects the style class; widget ids are read as Int,
        // while container ids are Long.
        val type = WidgetType.valueOf(widgetJson.getString("type").uppercase())
        val id = widgetJson.getInt("id")
        val content = widgetJson.getString("content")
        val style = widgetStyleFromJson(widgetJson.optJSONObject("style"), type)
        val actions = actionsFromJson(widgetJson.optJSONArray("actions"))
        return CardWidget(id, type, content, style, actions)
    }

    private fun widgetStyleFromJson(styleJson: JSONObject?, type: WidgetType): WidgetStyle? {
        styleJson ?: return null
        // Only TEXT and BUTTON styles read fontSize, which defaults to -1 when absent; IMAGE
        // styles keep only bgColor. A widget without a style object gets null.
        return when (type) {
            WidgetType.IMAGE -> {
                ImageStyle(
                    bgColor = styleJson.optString("bgColor", "")
                )
            }
            WidgetType.TEXT -> {
                TextStyle(
                    bgColor = styleJson.optString("bgColor", ""),
                    fontSize = styleJson.optInt("fontSize", -1)
                )
            }
            WidgetType.BUTTON -> {
                ButtonStyle(
                    bgColor = styleJson.optString("bgColor", ""),
                    fontSize = styleJson.optInt("fontSize", -1)
                )
            }
        }
    }
}
