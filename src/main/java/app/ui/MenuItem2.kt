/*
 * Menu entry with read-only fields; the copy constructor duplicates another entry field by field,
 * and toString prints it under the name MenuItem.
 */
package app.ui

data class MenuItem2(
    @JvmField
    val id: String,
    @JvmField
    val type: ItemType,
    @JvmField
    val expandId: String,
    @JvmField
    val icon: Int,
    @JvmField
    val title: String
) {
    constructor(source: MenuItem2) : this(
        source.id,
        source.type,
        source.expandId,
        source.icon,
        source.title
    )

    override fun toString(): String =
        "MenuItem(id=$id, type=$type, expandId=$expandId, icon=$icon, title=$title)"
}
