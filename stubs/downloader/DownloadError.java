// Stand-in for PRDownloader's Error (com.downloader), which no registry here serves; the code
// imports it from the package downloader.
package downloader;

public class DownloadError {
    /**
     * Only a message is kept here; PRDownloader's Error also tells whether the server or the
     * connection failed.
     */
    private final String errorMessage;

    public DownloadError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
