/*
 * HTTP header names and content-type values as string constants. The header names are lowercase,
 * and HTTP treats header names case-insensitively, so they match any capitalization.
 */
package com.ralredex.lib_base.constant;

public class HttpHeadConstant {
    public static final String CONTENT_TYPE_KEY = "content-type";
    public static final String VALUE_FORM = "application/x-www-form-urlencoded";
    public static final String VALUE_MULTIPART = "multipart/form-data";
    public static final String VALUE_JSON = "application/json";
    public static final String ACCEPT_LANGUAGE="accept-language";
}
