/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): the listener of a download's end: a on error, b on completion. */
package z1;

public interface b_2 {
    void a(a_2 error);

    void b();
}
