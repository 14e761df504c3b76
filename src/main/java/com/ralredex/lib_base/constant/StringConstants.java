/*
 * Shares the key string "tid" so every user spells it identically.
 */
package com.ralredex.lib_base.constant;

public class StringConstants {
    public static final String TID = "tid";
}
