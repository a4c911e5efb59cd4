/*
 * Holds one favourite entry's name, link and image strings, compared by value.
 */
package org.dortetec.audaters.network.models

data class FavoriteApp(
    val name: String,
    val url: String,
    val img: String
)
