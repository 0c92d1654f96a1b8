/*
 * Splash screen that hides the system bars and, where runtime permissions apply, asks for phone,
 * storage and location permissions. A three-second countdown starts either at once when nothing is
 * missing or after the permission result, granted or not. The countdown is cancelled when the
 * activity is destroyed. Back and home key presses are consumed, so those keys do not close the
 * splash.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.valneria.novel.R;
import com.valneria.novel.utils.PermissionChecker;
import com.valneria.novel.utils.ToastUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

public class SplashActivity extends AppCompatActivity {

    private FrameLayout splashContainer;

    /**
     * Created in onCreate before any path can start it, so onDestroy can cancel it without a null
     * check.
     */
    private CountDownTimer countDownTimer;
    private PermissionChecker permissionChecker; // 权限检测器
    /**
     * Matched in onRequestPermissionsResult; results for other request codes are ignored there.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    // 需要进行检测的权限数组
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Runs for 3000 ms with a tick every 1000 ms.
        countDownTimer = new SplashCountDownTimer(this, 3000, 1000);
        // Permissions are checked from API 23 on. Below API 23 the timer starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 判断是否拥有相应权限
             * 如果没有则弹出动态获取权限对话框
             */
            if (permissionChecker == null) {
                permissionChecker = new PermissionChecker(this);
            }
            // 缺少权限时, 请求权限
            if (permissionChecker.lacksPermissions(PERMISSIONS)) {
                // In this branch the timer waits for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }else {
                countDownTimer.start();
            }
        } else {
            countDownTimer.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Every result is checked. The timer starts on both paths, so a denial only adds a
                // toast.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    // Results {GRANTED, DENIED} end false. An empty array, as for an interrupted
                    // request, is false from the start.
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // 权限通过
                    countDownTimer.start();
                } else {
                    // 权限不全, 提示开启权限
                    ToastUtils.showToast("请开启手机相关权限");
                    countDownTimer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Repeating the bar setup here restores the hidden-bar state each time window focus
        // changes, not only at creation.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would open the main screen for a splash that has gone.
        countDownTimer.cancel();
        // Releases the bar state set up by the with(this) calls for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not leave the splash; HOME is normally
        // handled by the system before apps see it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
