/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): a failed download's error. */
package z1;

public final class a_2 {
    public final String message;

    public a_2(final String message) {
        this.message = message;
    }
}
