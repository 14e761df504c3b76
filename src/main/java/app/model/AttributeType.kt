package app.model

/** The kind of an Attribute's value. */
enum class AttributeType {
    STRING,
    DEVICE,
}
