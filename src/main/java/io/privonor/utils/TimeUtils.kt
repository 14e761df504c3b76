/*
 * Wraps clock readings and counts of seconds, minutes, hours or days in Time values with their
 * TimeUnit, and adds main-thread and density helpers.
 */
package io.privonor.utils

import android.content.res.Resources
import android.os.Looper
import java.util.concurrent.TimeUnit

/** The current instant, in milliseconds since the epoch. */
fun now(): Time = Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)

fun seconds(value: Long): Time = Time(value, TimeUnit.SECONDS)
fun seconds(value: Int): Time = Time(value, TimeUnit.SECONDS)
fun minutes(value: Long): Time = Time(value, TimeUnit.MINUTES)
fun minutes(value: Int): Time = Time(value, TimeUnit.MINUTES)
fun hours(value: Long): Time = Time(value, TimeUnit.HOURS)
fun hours(value: Int): Time = Time(value, TimeUnit.HOURS)
fun days(value: Long): Time = Time(value, TimeUnit.DAYS)
fun days(value: Int): Time = Time(value, TimeUnit.DAYS)

val Long.seconds: Time get() = seconds(this)
val Int.seconds: Time get() = seconds(this)

/**
 * A thread with no looper gets null from myLooper, so it counts as not main.
 */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Density-independent pixels to pixels on the current display. */
fun Int.toDp(): Float = this * Resources.getSystem().displayMetrics.density
/**
 * Multiplies by the system display's density: 1.5f at density 3.0 gives 4.5.
 */
fun Float.toDp(): Float = this * Resources.getSystem().displayMetrics.density
