// Stand-in for PRDownloader's Progress (com.downloader), which no registry here serves; the code
// imports it from the package downloader.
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
