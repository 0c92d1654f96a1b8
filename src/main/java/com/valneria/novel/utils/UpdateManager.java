/*
 * Runs the in-app update: checkUpdate asks BookApi for version info, UpdateCheckCallback may call
 * showUpdateDialog, a confirm click leads to downloadApk, and DownloadSuccessRunnable calls
 * installApk, which opens the system installer on the downloaded file. The helpers read mContext,
 * and the download callbacks cast it to Activity, so it must be one.
 */
package com.valneria.novel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;

import java.io.File;

public class UpdateManager {
    /**
     * Read by the update helper classes and used for FileProvider and starting the installer.
     */
    Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        BookApi.fetchVersion(new ApiCallback(new UpdateCheckCallback(this)));
    }

    /**
     * One inflated layout holds both button sets; layout_one is shown for an optional update and
     * layout_two for a forced one.
     */
    final void showUpdateDialog(final String apkUrl, boolean isForced) {
        Dialog dialog;
        View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_new_version, null);
        LinearLayout optionalLayout = contentView.findViewById(R.id.layout_one);
        LinearLayout mandatoryLayout = contentView.findViewById(R.id.layout_two);
        TextView cancelBtn = contentView.findViewById(R.id.tv_cancle);
        TextView optionalConfirmBtn = contentView.findViewById(R.id.tv_confirm);
        TextView mandatoryConfirmBtn = contentView.findViewById(R.id.tv_confirm2);

        // Forced update: block back key
        if (!isForced) {
            optionalLayout.setVisibility(View.VISIBLE);
            dialog = new Dialog(this.mContext, R.style.NoFrameNoDim_Dialog);
        } else {
            mandatoryLayout.setVisibility(View.VISIBLE);
            // The forced dialog swallows back and ignores outside taps; the optional one keeps
            // Dialog's defaults.
            dialog = new BackBlockingDialog(this, this.mContext, R.style.NoFrameNoDim_Dialog);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.setContentView(contentView);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Attributes are changed after setContentView and written back with setAttributes.
        lp.width = UrlUtils.dpToPx(this.mContext, 265.0F); // Set width
        win.setAttributes(lp);
        dialog.show();

        // Both confirm buttons get the same download listener, so either layout's confirm
        // downloads apkUrl and closes this dialog.
        cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
        optionalConfirmBtn.setOnClickListener(new ConfirmDownloadListener(this, apkUrl, dialog));
        mandatoryConfirmBtn.setOnClickListener(new ConfirmDownloadListener(this, apkUrl, dialog));
    }

    /**
     * Download APK and install it
     */
    final void downloadApk(String apkUrl, TextView progressText, ProgressBar progressBar, Dialog dialog) {
        // Progress, failure and success reach the given dialog views through
        // DownloadProgressListener.
        ApkDownloader.download(apkUrl, new DownloadProgressListener(this, progressText, progressBar, dialog));
    }

    /**
     * Called by DownloadSuccessRunnable after the download finishes.
     */
    final void installApk() {
        boolean hasInstallPermission = true;
        // Check version first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The installer is launched whether or not install permission is granted
            hasInstallPermission = this.mContext.getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                launchInstaller();
            } else {
                launchInstaller();
            }
        } else {
            // Below 26, default to having permission
            launchInstaller();
        }
    }

    /**
     * Opens the APK at ApkDownloader.apkFilePath with an ACTION_VIEW intent typed as an Android
     * package, so the system installer handles it.
     */
    private void launchInstaller() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Check android SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Add permission for intent to read the file
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(ApkDownloader.apkFilePath);
            // Get URI
            Uri contentUri = FileProvider.getUriForFile(this.mContext, "com.valneria.novel.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Before Android N a plain file Uri is passed.
            intent.setDataAndType(Uri.fromFile(new File(ApkDownloader.apkFilePath)),
                    "application/vnd.android.package-archive");
        }
        this.mContext.startActivity(intent);
    }

    /**
     * Compare version strings.
     *
     * @param version1 Version 1
     * @param version2 Version 2
     * @return Comparison result
     */
    final int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped to split on literal dots.
        String[] versionArray1 = version1.split("\\.");
        String[] versionArray2 = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + versionArray1.length);
        Log.d("HomePageActivity", "version2Array==" + versionArray2.length);
        int index = 0;
        int minLen = Math.min(versionArray1.length, versionArray2.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + versionArray1[0]);
        // Stops at the first unequal part with its difference in diff: "1.10" against "1.9" gives
        // 10 minus 9, so the result is 1, unlike a text comparison.
        while (index < minLen
                && (diff = Integer.parseInt(versionArray1[index])
                - Integer.parseInt(versionArray2[index])) == 0) {
            index++;
        }
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            // With equal common parts, the longer version wins only if an extra part is above
            // zero: "1.2.1" against "1.2" gives 1, but "1.2.0" against "1.2" gives 0.
            for (int i = index; i < versionArray1.length; i++) {
                if (Integer.parseInt(versionArray1[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < versionArray2.length; i++) {
                if (Integer.parseInt(versionArray2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }
}
