/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): file names. */
package downloadutils;

public final class FileNames {
    private FileNames() {
    }

    /** The name a download is saved under: the given one, else the address's last path segment. */
    public static String build(final String url, final String fileName) {
        if (fileName != null && !fileName.isEmpty()) return fileName;
        final String path = url.replaceAll("[?#].*", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
