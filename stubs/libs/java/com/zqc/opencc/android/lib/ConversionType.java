// Stand-in for the Android OpenCC converter (com.zqc.opencc.android.lib.ConversionType), which no
// registry serves: the conversions the reader's titles can be given.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Hong Kong traditional to simplified. */
    HK2S,
    /** Simplified to Hong Kong traditional. */
    S2HK,
    /** Simplified to traditional. */
    S2T,
    /** Simplified to Taiwan traditional. */
    S2TW,
    /** Simplified to Taiwan traditional with Taiwan idioms. */
    S2TWP,
    /** Traditional to Hong Kong traditional. */
    T2HK,
    /** Traditional to simplified. */
    T2S,
    /** Traditional to Taiwan traditional. */
    T2TW,
    /** Taiwan traditional to simplified. */
    TW2S,
    /** Taiwan traditional to simplified with mainland idioms. */
    TW2SP
}
