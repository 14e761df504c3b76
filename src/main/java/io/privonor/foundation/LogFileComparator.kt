package io.privonor.foundation

import java.io.File

/** Orders log files oldest first: their names begin with the hour they were written. */
internal class LogFileComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.name.compareTo(b.name)
}
