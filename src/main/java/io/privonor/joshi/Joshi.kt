// io.privonor.joshi follows the Moshi API under another name: these aliases hand it on to the served Moshi.
package io.privonor.joshi

typealias Joshi = com.squareup.moshi.Moshi
typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>
typealias JsonReader = com.squareup.moshi.JsonReader
typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias JsonDataException = com.squareup.moshi.JsonDataException
typealias JsonEncodingException = com.squareup.moshi.JsonEncodingException
typealias Types = com.squareup.moshi.Types
typealias Json = com.squareup.moshi.Json
typealias JsonClass = com.squareup.moshi.JsonClass
typealias JsonQualifier = com.squareup.moshi.JsonQualifier
typealias ToJson = com.squareup.moshi.ToJson
typealias FromJson = com.squareup.moshi.FromJson
