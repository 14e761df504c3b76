package io.privonor.foundation

import com.squareup.moshi.Moshi as Joshi
import io.privonor.utils.joshi.AnyNumberPreservingFactory
import io.privonor.utils.joshi.RawJsonAdapterFactory

/**
 * Adds both factories to the builder; the lambda returns Unit.
 */
internal val JoshiConfigurer = { builder: Joshi.Builder ->
    builder.add(AnyNumberPreservingFactory())
    builder.add(RawJsonAdapterFactory())
    Unit
}
