package mods

/**
 * One downloadable file of a mod; name is also the file's name in the download folder.
 */
class ModFile(val name: String, val url: String)
