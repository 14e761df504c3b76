/*
 * Holds one item's mutable display and selection fields. Each starts empty, zero or false, and
 * data is an untyped nullable payload that the caller has to cast.
 */
package app.bean

class ItemState {

    var data: Any? = null

    var label: String = ""

    var subtitle: String = ""

    var detail: String = ""

    var code: Short = 0

    var message = ""

    var summary: String = ""

    var checked: Boolean = false

    var enabled: Boolean = false

    var index: Int = 0

    var selected: Boolean = false

    var title: String = ""

    var count: Int = 0

    var locked: Boolean = false

    var offset: Int = 0

    var footer: String = ""

    var visible = false

    var timestamp: Long = 0L
}
