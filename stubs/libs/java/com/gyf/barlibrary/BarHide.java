// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.BarHide), which no registry serves.
package com.gyf.barlibrary;

public enum BarHide {
    /** Hides both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
