/*
 * Static helpers that map an environment name to hosts and endpoints, read the app's own version,
 * and decide whether and how to offer an update. The update path runs checkUpdateVersion, then
 * isShowUpdateDialog, then showUpdateDialog, which downloads the package through DownloadClient
 * and hands it to the system installer. Whether a non-forced update dialog is shown is kept in a
 * private shared-preferences file that the preference helpers read and write. The other helpers
 * join strings, test for empty values, check connectivity and free space, and show an error
 * dialog.
 */
package com.selravan.game.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravan.game.R;
import com.selravan.game.sdk.core.SelravanSdkCore;
import com.selravan.game.sdk.download.DownloadClient;
import com.selravan.game.sdk.download.DownloadRequest;

import java.io.File;
import java.util.Map;

public final class SelravanUtil {
    private SelravanUtil() {
    }

    /**
     * Casts the stored value to Integer; a missing key or a stored null gives defaultValue, so
     * {a=5} with key b and default 0 returns 0.
     */
    public static <TKey> int getInt(Map<TKey, ?> map, TKey key, int defaultValue) {
        final Integer value = (Integer) map.get(key);
        return value != null ? value : defaultValue;
    }

    public static String join(Iterable<?> iterable, String separator) {
        final StringBuilder buffer = new StringBuilder();
        for (final Object object : iterable) {
            // The separator goes in only once the buffer is non-empty, so [1, 2, 3] with ", "
            // gives "1, 2, 3", an empty iterable gives "", and ["", "x"] with "-" gives "x".
            if (buffer.length() > 0) buffer.append(separator);
            buffer.append(object.toString());
        }
        return buffer.toString();
    }

    public static String getSelravanApiEndpoint(String environment) {
        // Matching is exact and case-sensitive: null, "Sandbox" or any other value falls through
        // to the release endpoint.
        return "develop".equals(environment) ? Constants.AndroidApiNet.DEVELOP : "sandbox".equals(environment) ? Constants.AndroidApiNet.SANDBOX : Constants.AndroidApiNet.RELEASE;
    }

    public static String getSocialEndpoint(String environment) {
        return "develop".equals(environment) ? Constants.SocialNetEndpoint.DEVELOP : "sandbox".equals(environment) ? Constants.SocialNetEndpoint.SANDBOX : Constants.SocialNetEndpoint.RELEASE;
    }

    /**
     * Environment is decided first and the adult flag second, so ("sandbox", true) gives
     * Adult.SANDBOX and (null, false) gives General.RELEASE.
     */
    public static String getMenuDomain(String environment, boolean isAdult) {
        return "develop".equals(environment) ?
                (isAdult ? Constants.Domain.Adult.DEVELOP : Constants.Domain.General.DEVELOP) :
                ("sandbox".equals(environment) ?
                        (isAdult ? Constants.Domain.Adult.SANDBOX : Constants.Domain.General.SANDBOX) :
                        (isAdult ? Constants.Domain.Adult.RELEASE : Constants.Domain.General.RELEASE));
    }

    public static String getTopUrl(String environment, boolean isAdult) {
        return String.format(Constants.MenuUrl.SELRAVAN_TOP, getMenuDomain(environment, isAdult));
    }

    public static String getGoldPurchaseUrl(String environment, boolean isAdult) {
        return String.format(Constants.MenuUrl.GOLD_PURCHASE, getMenuDomain(environment, isAdult));
    }

    /**
     * Returns null when the package isn't found, so callers must check; GET_ACTIVITIES also fills
     * the activities array of the result.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    @SuppressLint("NewApi")
    public static long getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo != null ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode) : -1;
    }

    /**
     * @param context application context
     * @param isShow  is show next update dialog
     */
    public static void setShowNextUpdateDialog(Context context, boolean isShow) {
        SharedPreferences pref = context.getSharedPreferences(Preferences.PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but isShowNextUpdateDialog sees the new value at
        // once.
        pref.edit().putBoolean(Preferences.PREF_KEY_IS_SHOW_UPDATE, isShow).apply();
    }

    /**
     * @param context application context
     * @return is show next update dialog
     * <p>
     * default is true
     */
    public static boolean isShowNextUpdateDialog(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Preferences.PREF_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(Preferences.PREF_KEY_IS_SHOW_UPDATE, true);
    }

    public final static class Preferences {
        public static final String PREF_NAME = "selravan_pref";

        public final static String PREF_KEY_IS_FIRST_START = "isFirstStart";
        /**
         * Package-private, unlike the first-start key, so only this package reads the update flag
         * by key.
         */
        final static String PREF_KEY_IS_SHOW_UPDATE = "isShowUpdate";
    }

    public static boolean checkUpdateVersion(Context context) {
        // True only when the configured code is strictly greater: config 12 against installed 11
        // gives true, 12 against 12 gives false; with installed -1, any configured code of 0 or
        // more counts as newer.
        return SelravanSdkCore.getVersionConfig().getCode() > getVersionCode(context);
    }

    public static boolean isShowUpdateDialog(Context context) {
        // A forced update skips the stored preference; otherwise the dialog shows only if an
        // update exists and the stored flag is still true.
        return checkUpdateVersion(context) && (SelravanSdkCore.getVersionConfig().isForceUpdate() || isShowNextUpdateDialog(context));
    }

    public static boolean isEnoughFreeStorageAvailable(String filePath, long fileSize) {
        boolean status = false;
        if (!isEmpty(filePath)) {
            StatFs statFs = new StatFs(filePath);
            // Strict comparison: a file exactly as large as the available bytes gives false, as
            // does any path that isEmpty rejects.
            if (fileSize < statFs.getAvailableBytes()) {
                status = true;
            }
        }
        return status;
    }

    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no dialog is built and nothing is shown.
        if (inflater != null) {
            // When no view with update_dialog_root exists, findViewById returns null and the
            // layout is inflated without a parent.
            View layout = inflater.inflate(R.layout.update_dialog_layout, activity.findViewById(R.id.update_dialog_root));
            ((TextView) layout.findViewById(R.id.update_dialog_description)).setText(SelravanSdkCore.getVersionConfig().getDescription());
            dialog.setView(layout);
            dialog.setTitle(R.string.update_title);
            // A null listener means Cancel only dismisses the dialog.
            dialog.setNegativeButton(activity.getString(R.string.download_cancel), null);
            dialog.setPositiveButton(R.string.update_run, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The download starts only on the positive button, using the update URL from
                    // the version config at the moment of the click.
                    DownloadRequest request = new DownloadRequest();
                    request.setUrl(SelravanSdkCore.getVersionConfig().getUpdateUrl());
                    request.setListener(new DownloadRequest.DownloadRequestListener() {
                        @Override
                        public void onSuccess(DownloadRequest request) {
                            Log.d("#### DownloadRequest Success");

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(request.getFilePath());
                            // Android 7+ refuses file: addresses; UpdateFileProvider serves the file
                            intent.setDataAndType(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                                    : Uri.parse("content://com.selravan.game.update/" + file.getName()), "application/vnd.android.package-archive");
                            // Lets the installer read the content URI that the intent grants.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(intent);
                            // Closes the calling activity once the installer has been launched.
                            activity.finish();
                        }

                        @Override
                        public void onCancel(DownloadRequest request) {
                            // Cancel and failure only log; the dialog has already closed and
                            // nothing retries.
                            Log.d("#### DownloadRequest cancel");
                        }

                        @Override
                        public void onFailed(DownloadRequest request) {
                            Log.d("#### DownloadRequest failed");
                        }
                    });
                    DownloadClient.getInstance().startDownload(activity, request);
                }
            });
            // Back and outside taps do nothing, so only one of the two buttons can close the
            // dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static boolean isEmpty(String param) {
        // Treats null, "", the four-letter text null and a pair of double-quote characters all as
        // empty.
        return param == null || "".equals(param) || "null".equals(param) || "\"\"".equals(param);
    }

    public static boolean checkNetworkConnect(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getActiveNetworkInfo is null when no network is active, so isConnected is reached
            // only for an existing network.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    public static void showErrorDialog(Activity activity, String title, String message, boolean isFinish) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        if (isFinish) {
            // This option sends the task to the background and then kills the process, ending the
            // whole app rather than one screen.
            alertDialog.setPositiveButton("OK (Close App)",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            activity.moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
        } else {
            alertDialog.setPositiveButton("OK (Close)",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Dismisses the dialog and finishes only this activity; the process
                            // keeps running.
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
        }
        alertDialog.show();
    }
}
