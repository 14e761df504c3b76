package app.model

/** A user or device attribute the engine tracks: its name, value and kind. */
class Attribute(val name: String, val value: Any, val attributeType: AttributeType) {
    override fun toString(): String = "Attribute(name='$name', value=$value, attributeType=$attributeType)"
}
