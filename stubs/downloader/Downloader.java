// Stand-in for PRDownloader (com.downloader.PRDownloader), which no registry here serves; the code
// imports it from the package downloader. The HTTP work is done by OkHttp.
package downloader;

import okhttp3.OkHttpClient;

public final class Downloader {
    static final OkHttpClient client = new OkHttpClient();

    private Downloader() {
    }

    /** Starts describing a download of url into the file dirPath/fileName. */
    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        // This works without the initialize call that PRDownloader needs first.
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
