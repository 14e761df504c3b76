package io.privonor.core.net

/** What an error report's device, OS and app sections are read from. */
internal interface DataProvider
