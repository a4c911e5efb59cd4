/*
 * Gson target that unwraps the JSON object's "rendered" field into title.
 */
package org.dortetec.audaters.network.models

import com.google.gson.annotations.SerializedName as JsonName

class TitleModel(
    @JsonName("rendered") val title: String
)
