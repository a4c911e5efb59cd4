/*
 * Gson target that reads the "download_files" array into a list of FileModel.
 */
package org.dortetec.audaters.network.models

import com.google.gson.annotations.SerializedName as JsonName

class FilesBoxModel(
    @JsonName("download_files") val files: List<FileModel>
)
