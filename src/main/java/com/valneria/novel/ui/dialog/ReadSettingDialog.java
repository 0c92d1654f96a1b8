/*
 * Bottom sheet dialog for the reader layout, covering text size with a default option, line
 * interval, page turn mode and background style. onCreate finds the views, pins the window full
 * width to the bottom, reads the stored values from ReadSettings, shows them in the views, and
 * attaches the listeners last. The font listeners share fontSizeText, defaultFontCheck,
 * textInterval and pageLoader through package access, and send each new size straight to the page
 * loader. The interval, page mode and style listeners are each given this dialog too.
 */
package com.valneria.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.ui.adapter.PageStyleAdapter;
import com.valneria.novel.utils.ReadSettings;
import com.valneria.novel.widgets.page.PageMode;
import com.valneria.novel.widgets.page.PageStyle;

/**
 * 阅读器界面设置对话框
 */
public class ReadSettingDialog extends Dialog {
    /**
     * Interval value read from the settings, passed unchanged with every size change the font
     * listeners make.
     */
    int textInterval;
    com.valneria.novel.widgets.page.PageLoader pageLoader;
    private RadioButton coverMode;
    CheckBox defaultFontCheck;
    PageStyleAdapter styleAdapter;
    private RadioButton scrollMode;
    /**
     * Holds the current text size as digits. The plus and minus listeners parse it, so it is the
     * working value, not the stored one.
     */
    TextView fontSizeText;
    private Activity mActivity;
    private PageStyle backgroundStyle;
    private RadioButton intervalSmall;
    private RadioButton intervalMedium;
    private RadioButton intervalLarge;
    private RadioButton noneMode;
    private RadioButton simulationMode;
    private PageMode pageMode;
    private RadioButton slideMode;
    private ReadSettings settings;
    private GridView styleGrid;
    private TextView fontMinus;
    private TextView fontPlus;
    private int textSize;
    private RadioGroup textIntervalGroup;
    private RadioGroup pageModeGroup;
    private boolean useDefaultFont;

    public ReadSettingDialog(@NonNull Activity activity, com.valneria.novel.widgets.page.PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        this.fontMinus = findViewById(R.id.tv_font_minus);
        this.fontPlus = findViewById(R.id.tv_font_plus);
        this.fontSizeText = findViewById(R.id.tv_font);
        this.defaultFontCheck = findViewById(R.id.cb_font_default);
        this.textIntervalGroup = findViewById(R.id.rg_text_interval);
        this.intervalSmall = findViewById(R.id.rb_text_interval1);
        this.intervalMedium = findViewById(R.id.rb_text_interval2);
        this.intervalLarge = findViewById(R.id.rb_text_interval3);
        this.pageModeGroup = findViewById(R.id.rg_page_mode);
        this.simulationMode = findViewById(R.id.rb_simulation);
        this.coverMode = findViewById(R.id.rb_cover);
        this.slideMode = findViewById(R.id.rb_slide);
        this.scrollMode = findViewById(R.id.rb_scroll);
        this.noneMode = findViewById(R.id.rb_none);
        this.styleGrid = findViewById(R.id.gridView);
        setWindowLayout();
        loadSettings();
        applyValues();
        // Listeners are attached after the values are restored, so checking the default box during
        // setup does not reset the size to 20sp.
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
        this.textSize = this.settings.getTextSize();
        // useDefaultFont only sets the box; the size shown still comes from getTextSize.
        this.useDefaultFont = this.settings.isDefaultTextSize();
        this.textInterval = this.settings.getTextInterval();
        this.backgroundStyle = this.settings.getPageStyle();
        this.pageMode = this.settings.getPageMode();
    }

    private void applyValues() {
        this.fontSizeText.setText(this.textSize + "");
        this.defaultFontCheck.setChecked(this.useDefaultFont);
        // Only 10, 5 and 3 are recognised. Any other stored value, such as 7, falls back to the
        // intervalSmall button, the same one that 10 selects.
        if (this.textInterval == 10) {
            this.intervalSmall.setChecked(true);
        } else if (this.textInterval == 5) {
            this.intervalMedium.setChecked(true);
        } else if (this.textInterval == 3) {
            this.intervalLarge.setChecked(true);
        } else {
            this.intervalSmall.setChecked(true);
        }
        selectPageMode();
        this.styleAdapter = new PageStyleAdapter(this.mActivity);
        // The selected tile is the enum ordinal of the stored style, so the adapter's tiles must
        // follow PageStyle's declaration order.
        this.styleAdapter.setSelectedIndex(this.backgroundStyle.ordinal());
        this.styleGrid.setAdapter(this.styleAdapter);
    }

    private void selectPageMode() {
        // A null pageMode makes this switch throw NullPointerException. An enum value outside
        // these five checks no button here.
        switch (this.pageMode) {
            case SIMULATION:
                this.simulationMode.setChecked(true);
                return;
            case COVER:
                this.coverMode.setChecked(true);
                return;
            case SLIDE:
                this.slideMode.setChecked(true);
                return;
            case NONE:
                this.noneMode.setChecked(true);
                return;
            case SCROLL:
                this.scrollMode.setChecked(true);
                return;
            default:
                return;
        }
    }

    private void bindListeners() {
        this.fontMinus.setOnClickListener(new FontMinusClickListener(this));
        this.fontPlus.setOnClickListener(new FontPlusClickListener(this));
        this.defaultFontCheck.setOnCheckedChangeListener(new DefaultFontCheckListener(this));
        this.textIntervalGroup.setOnCheckedChangeListener(new TextIntervalListener(this));
        this.pageModeGroup.setOnCheckedChangeListener(new PageModeListener(this));
        this.styleGrid.setOnItemClickListener(new PageStyleItemListener(this));
    }

    private Drawable getDrawable(int resId) {
        // Resolves the resource through the dialog's context with ContextCompat.
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
