/*
 * Adds nothing to the support library FileProvider; all behavior is inherited.
 */
package com.valneria.novel.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
