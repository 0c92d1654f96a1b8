package com.valneria.novel.widgets.page;

import com.valneria.novel.R;

/**
 * The reading backgrounds, in the order of PageStyleAdapter's colours, each with its text colour.
 */
public enum PageStyle {
    BG_5(R.color.nb_read_bg_5, 0xFF333333),
    BG_1(R.color.nb_read_bg_1, 0xFF2C2C2C),
    BG_2(R.color.nb_read_bg_2, 0xFF2F332D),
    BG_3(R.color.nb_read_bg_3, 0xFF2C3138),
    BG_4(R.color.nb_read_bg_4, 0xFF3A2E2E);

    final int bgColor;
    final int fontColor;

    PageStyle(int bgColor, int fontColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
    }
}
