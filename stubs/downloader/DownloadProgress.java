// Stand-in for PRDownloader's Progress (com.downloader), which no registry here serves; the code
// names it downloader.*, download.* and bd.j_2 (those point here).
package downloader;

public class DownloadProgress {
    public final long currentBytes;
    /** -1 when the server does not tell the length. */
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
