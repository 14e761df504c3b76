/*
 * Supplies a pinyin name and an English name for an entity. Both are declared non-null.
 */
package com.ralredex.ebike.activity.domainfalg;

import androidx.annotation.NonNull;

public interface PyEntity {

    @NonNull
    String getPinyin();

    @NonNull
    String getEN();

}
