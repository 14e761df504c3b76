/*
 * Implemented by Country, which derives the pinyin lazily from its display name.
 */
package app.country;

import androidx.annotation.NonNull;

/**
 * 提供英文名与拼音，用于列表显示和排序。
 */
public interface CountryLabel {

    @NonNull
    String getEnglishName();

    @NonNull
    String getPinyin();
}
