/*
 * Carries a download's source address and listener in, and the saved file's path out; only code in
 * this package can set the path, which DownloadClient does just before onSuccess.
 */
package com.selravan.game.sdk.download;

public class DownloadRequest {
    private String url;
    private DownloadRequestListener listener;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DownloadRequestListener getListener() {
        return listener;
    }

    public void setListener(DownloadRequestListener listener) {
        this.listener = listener;
    }

    public String getFilePath() {
        return filePath;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Exactly one of these is called per download, always on the main thread.
     */
    public interface DownloadRequestListener {
        void onSuccess(DownloadRequest request);

        void onCancel(DownloadRequest request);

        void onFailed(DownloadRequest request);
    }
}
