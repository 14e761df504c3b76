/*
 * Links a Kotlin type to its parent node; a null parent marks the root.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeNode(val type: KotlinType, val parent: TypeNode?)
