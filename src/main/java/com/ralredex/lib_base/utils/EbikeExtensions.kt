/*
 * Replaces an EditText's cursor drawable, using the public setter on Android Q and later and
 * reflection into TextView's private editor object on older versions. Any exception is logged and
 * swallowed, so a failure leaves the old cursor in place.
 */
package com.ralredex.lib_base.utils

import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util.Logger

fun EditText.setEditTextCursorDrawable(@DrawableRes drawableId: Int){
    try {
        // textCursorDrawable exists only from API 29, and the return skips the reflection path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            textCursorDrawable = ContextCompat.getDrawable(context, drawableId)
            return
        }
        //获取 mEditor 字段对象
        val mEditorField = TextView::class.java.getDeclaredField("mEditor")
        // mEditor is private, so without this the read below throws, and the catch only logs it.
        mEditorField.isAccessible = true
        val mEditorObj = mEditorField[this]

        //获取 mCursorDrawable 字段对象
        val mCursorDrawableField = mEditorObj.javaClass.getDeclaredField("mCursorDrawable")
        mCursorDrawableField.isAccessible = true

        //将 mCursorDrawable 对应的值修改为传入的 drawable
        val drawable = ContextCompat.getDrawable(context, drawableId)
        // The field receives an array holding the same drawable in both slots.
        mCursorDrawableField[mEditorObj] = arrayOf(drawable, drawable)
    }catch (e:Exception){
        Logger.getInstance().log("request", "SecondActivity ----->error -----${e.message}")
    }

}

/** The same cursor change, called as a plain function. */
fun setCursorDrawableCompat(editText: EditText, @DrawableRes drawableId: Int) = editText.setEditTextCursorDrawable(drawableId)
