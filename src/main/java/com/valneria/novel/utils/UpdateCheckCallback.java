/*
 * Handles the version response that UpdateManager.checkUpdate requests: when the novel object's
 * minVersion is above the installed version it opens the forced update dialog with apkUrl;
 * otherwise, and on failure, nothing happens.
 */
package com.valneria.novel.utils;

import com.valneria.novel.api.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements RequestCallback {
    final UpdateManager manager;

    UpdateCheckCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result).getJSONObject("novel");
            String minVersion = jsonObject.getString("minVersion");
            String currentVersion = UrlUtils.getVersion(this.manager.mContext);
            // A minimum version above the installed one forces the update
            if (this.manager.compareVersion(minVersion, currentVersion) > 0) {
                // apkUrl is read only when an update is forced, so a response without it is fine
                // otherwise.
                String apkUrl = jsonObject.getString("apkUrl");
                this.manager.showUpdateDialog(apkUrl, true);
            }
        } catch (JSONException e) {
            // A missing novel, minVersion or apkUrl key ends here with no dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
