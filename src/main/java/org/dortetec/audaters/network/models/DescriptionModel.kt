/*
 * Gson target that unwraps the JSON object's "rendered" field into description.
 */
package org.dortetec.audaters.network.models

import com.google.gson.annotations.SerializedName as JsonName

class DescriptionModel(
    @JsonName("rendered") val description: String
)
