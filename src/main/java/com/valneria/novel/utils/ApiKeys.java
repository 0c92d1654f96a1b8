/*
 * Holds four public string constants, three named as third-party keys and one as an app id, for
 * other code to read.
 */
package com.valneria.novel.utils;

public class ApiKeys {

    public static final String THIRD_PARTY_KEY_A = "YOUR_KEY_A";
    public static final String THIRD_PARTY_KEY_B = "YOUR_KEY_B";

    public static final String THIRD_PARTY_KEY_C = "YOUR_APP_ID";

    public static final String THIRD_PARTY_KEY_D = "YOUR_KEY_D";
}
