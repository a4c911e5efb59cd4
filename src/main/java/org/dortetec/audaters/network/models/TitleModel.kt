package org.dortetec.audaters.network.models

import json.JsonName

/**
 * Reads the "rendered" string under "title", kept exactly as received.
 */
class TitleModel(
    @JsonName("rendered") val title: String
)
