/*
 * Bottom sheet dialog for reading brightness, with a seek bar, minus and plus buttons, an
 * auto-brightness box and an eye-protection box. onCreate finds the views, pins the window full
 * width to the bottom, reads the stored values from ReadSettings, puts them into the views, and
 * only then attaches the listeners. Each listener is given this dialog and reaches its
 * package-private fields to change the window brightness or the mask and to write the settings
 * back.
 */
package com.valneria.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valneria.novel.R;
import com.valneria.novel.utils.ReadSettings;
import com.valneria.novel.widgets.page.PageLoader;

/**
 * 屏幕亮度调节对话框
 */
public class ReadBrightnessDialog extends Dialog {
    private boolean autoBrightnessEnabled;
    private int brightness;
    private boolean eyeProtectEnabled;
    /**
     * Package-private so the listeners can set the window brightness and reach the ReadActivity
     * mask.
     */
    Activity mActivity;
    private PageLoader pageLoader;
    private ReadSettings settings;
    SeekBar brightnessBar;
    CheckBox autoBrightnessCheck;
    private ImageView brightnessMinus;
    private ImageView brightnessPlus;
    private CheckBox eyeProtectCheck;

    public ReadBrightnessDialog(@NonNull Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_brightness);
        this.brightnessMinus = findViewById(R.id.iv_brightness_minus);
        this.brightnessPlus = findViewById(R.id.iv_brightness_plus);
        this.brightnessBar = findViewById(R.id.sb_brightness);
        this.autoBrightnessCheck = findViewById(R.id.cb_brightness_auto);
        this.eyeProtectCheck = findViewById(R.id.cb_protect_eye);
        setWindowLayout();
        loadSettings();
        // Values are set before the listeners are attached, so restoring the stored state does not
        // fire them and write the same values back.
        applyValues();
        bindListeners();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    private void loadSettings() {
        this.settings = ReadSettings.getInstance();
        this.autoBrightnessEnabled = this.settings.isAutoBrightness();
        this.brightness = this.settings.getBrightness();
        this.eyeProtectEnabled = this.settings.isProtectEye();
    }

    private void applyValues() {
        this.brightnessBar.setProgress(this.brightness);
        this.autoBrightnessCheck.setChecked(this.autoBrightnessEnabled);
        this.eyeProtectCheck.setChecked(this.eyeProtectEnabled);
    }

    private void bindListeners() {
        this.brightnessMinus.setOnClickListener(new BrightnessMinusClickListener(this));
        this.brightnessPlus.setOnClickListener(new BrightnessPlusClickListener(this));
        this.brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        this.autoBrightnessCheck.setOnCheckedChangeListener(new AutoBrightnessCheckListener(this));
        this.eyeProtectCheck.setOnCheckedChangeListener(new EyeProtectCheckListener(this));
    }

    public boolean isAutoBrightnessChecked() {
        // Returns false before onCreate has found the views, instead of failing on a null box.
        return this.autoBrightnessCheck != null && this.autoBrightnessCheck.isChecked();
    }

    @ColorInt
    public static int getBrightnessMaskColor(int brightness) {
        // The level is clamped to the range 10 to 80, so 5 is treated as 10 and 100 as 80.
        if (brightness < 10) {
            brightness = 10;
        } else if (brightness > 80) {
            brightness = 80;
        }
        // Higher levels give a more opaque, darker tint: 35 gives alpha 78, red 116, green 105 and
        // blue 33, while 80 gives alpha 180, red 10, green 10 and blue 0.
        return Color.argb((int) (brightness / 80.0f * 180.0f), (int) (200.0f - brightness / 80.0f * 190.0f), (int) (180.0f - brightness / 80.0f * 170.0f), (int) (60.0f - brightness / 80.0f * 60.0f));
    }
}
