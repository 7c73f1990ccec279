/*
 * Downloads an update into the app's files directory as update.apk behind a progress dialog with a
 * cancel button. startDownload shows the dialog, runs download on a new thread, then posts the
 * outcome to the main thread, which reports success with the saved path, failure, or nothing more
 * after a cancel. Each call has its own AtomicBoolean, shared by the cancel button and the worker
 * so the copy loop can stop early.
 */
package com.selravan.game.sdk.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selravan.game.R;
import com.selravan.game.sdk.util.SelravanUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadClient {
    /**
     * One shared instance, and it holds no state, since each download keeps its own flag, file
     * handle and dialog.
     */
    private static final DownloadClient instance = new DownloadClient();

    private DownloadClient() {
    }

    public static DownloadClient getInstance() {
        return instance;
    }

    // The listener is called on the main thread.
    public void startDownload(final Activity activity, final DownloadRequest request) {
        final File file = new File(activity.getFilesDir(), "update.apk");
        final AtomicBoolean isCanceled = new AtomicBoolean(false);

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.download_progress));
        // The back key can't close the dialog, so it ends only through the cancel button or the
        // result handler.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Set before onCancel so the worker stops copying and the result handler knows to
                // drop the outcome.
                isCanceled.set(true);
                request.getListener().onCancel(request);
            }
        });
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isSaved = download(request.getUrl(), file, isCanceled);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel wins even if the download finished meanwhile: the file is
                        // removed and no other listener call follows.
                        if (isCanceled.get()) {
                            file.delete(); // onCancel was called when the user canceled
                            return;
                        }
                        progressDialog.dismiss();
                        if (isSaved) {
                            request.setFilePath(file.getPath());
                            request.getListener().onSuccess(request);
                        } else {
                            file.delete();
                            request.getListener().onFailed(request);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File file, AtomicBoolean isCanceled) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLengthLong gives -1 when no length is announced, and the final check then
            // accepts whatever arrived.
            long fileSize = connection.getContentLengthLong();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                    || !SelravanUtil.isEnoughFreeStorageAvailable(file.getParent(), fileSize)) {
                return false;
            }
            long savedSize = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                // The flag is checked before each read, so a cancel stops at the next 8 KiB chunk;
                // a server that closes early ends the loop with fewer bytes than announced.
                while (!isCanceled.get() && (length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    savedSize += length;
                }
            }
            // a response that ends early is not the whole file
            return fileSize < 0 || savedSize == fileSize;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
