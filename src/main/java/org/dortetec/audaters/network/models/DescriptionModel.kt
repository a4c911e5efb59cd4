package org.dortetec.audaters.network.models

import json.JsonName

/**
 * Reads the "rendered" string as received; nothing is stripped here.
 */
class DescriptionModel(
    @JsonName("rendered") val description: String
)
