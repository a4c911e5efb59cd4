/*
 * Four visibility levels, declared in order from PUBLIC to PRIVATE.
 */
package app.visibility

@Suppress("unused")
enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
