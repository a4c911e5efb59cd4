package org.dortetec.audaters.network.models

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One "download_files" item: the name shown in the files list and the file's address.
 */
class FileModel(
    @JsonName("name") val name: String,
    @JsonName("url") val url: String
)
