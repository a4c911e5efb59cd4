/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): a failed download's error. */
package downloadtask;

public final class DownloadError {
    public final String message;

    public DownloadError(final String message) {
        this.message = message;
    }
}
