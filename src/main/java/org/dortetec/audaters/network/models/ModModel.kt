/*
 * Gson target for one mod: title, content and meta_box are nested objects unwrapped by their own
 * model classes, and "premium" maps to isPremium.
 */
package org.dortetec.audaters.network.models

import com.google.gson.annotations.SerializedName as JsonName

class ModModel(
    @JsonName("id") val id: Int,
    @JsonName("title") val titleModel: TitleModel,
    @JsonName("content") val descriptionModel: DescriptionModel,
    @JsonName("jetpack_featured_media_url") val imageUrl: String,
    @JsonName("meta_box") val filesBoxModel: FilesBoxModel,
    @JsonName("premium") val isPremium: Boolean
)
