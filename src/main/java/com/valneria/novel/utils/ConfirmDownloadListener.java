/*
 * Handles the confirm buttons of the update prompt: it builds and shows a progress dialog that
 * outside taps cannot close, starts the APK download through UpdateManager.downloadApk with that
 * dialog's text and bar, then closes the prompt.
 */
package com.valneria.novel.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valneria.novel.R;

class ConfirmDownloadListener implements android.view.View.OnClickListener {
    final UpdateManager manager;
    final String apkUrl;
    final Dialog dialog;

    ConfirmDownloadListener(UpdateManager manager, String apkUrl, Dialog dialog) {
        this.manager = manager;
        this.apkUrl = apkUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        View downloadView = LayoutInflater.from(this.manager.mContext).inflate(R.layout.dialog_download, null);
        TextView progressText = downloadView.findViewById(R.id.tv_num);
        ProgressBar progressBar = downloadView.findViewById(R.id.pb_download);
        // Put the dialog content into the dialog
        Dialog downloadDialog = new Dialog(this.manager.mContext, R.style.NoFrameNoDim_Dialog);
        downloadDialog.setContentView(downloadView);
        Window win = downloadDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // 265 dp converted to pixels, the same width UpdateManager gives the update prompt.
        lp.width = UrlUtils.dpToPx(this.manager.mContext, 265.0F); // Set width
        win.setAttributes(lp);

        // Cannot dismiss dialog by tapping background
        downloadDialog.setCanceledOnTouchOutside(false);
        // Shown before the download starts so progress callbacks update views already on screen;
        // DownloadSuccessRunnable or DownloadFailureRunnable dismisses it later.
        downloadDialog.show();
        manager.downloadApk(this.apkUrl, progressText, progressBar, downloadDialog);
        // Only the prompt that owned the clicked button closes here; the progress dialog stays
        // open.
        this.dialog.dismiss();
    }
}
