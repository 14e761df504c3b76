/*
 * Adds AnyNumberPreservingFactory and then RawJsonAdapterFactory to the given Moshi builder, and
 * returns Unit.
 */
package io.privonor.foundation

import com.squareup.moshi.Moshi
import io.privonor.utils.joshi.AnyNumberPreservingFactory
import io.privonor.utils.joshi.RawJsonAdapterFactory

internal val MoshiConfigurer = { builder: Moshi.Builder ->
    builder.add(AnyNumberPreservingFactory())
    builder.add(RawJsonAdapterFactory())
    Unit
}
