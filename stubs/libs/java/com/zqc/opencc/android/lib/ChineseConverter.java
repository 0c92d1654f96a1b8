// Stand-in for the Android OpenCC converter (com.zqc.opencc.android.lib.ChineseConverter), which
// no registry serves: the conversion is handed to opencc4j (com.github.houbb:opencc4j, Maven
// Central). opencc4j has general tables (ZhConverterUtil) and Taiwan tables with Taiwan idioms
// (ZhTwConverterUtil) but none for Hong Kong, so:
// S2T, T2S, S2TWP and TW2SP are done as named; S2TW and TW2S also convert idioms; T2TW applies
// the Taiwan tables to traditional text; S2HK, T2HK and HK2S use the general tables.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

public class ChineseConverter {

    public static String convert(String text, ConversionType type, Context context) {
        switch (type) {
            case S2TW:
            case S2TWP:
            case T2TW:
                return ZhTwConverterUtil.toTraditional(text);
            case TW2S:
            case TW2SP:
                return ZhTwConverterUtil.toSimple(text);
            case S2T:
            case S2HK:
            case T2HK:
                return ZhConverterUtil.toTraditional(text);
            default:
                return ZhConverterUtil.toSimple(text);
        }
    }
}
