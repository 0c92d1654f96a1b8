/*
 * A splash timer that does nothing on each tick. When the countdown ends, it opens MainActivity
 * and finishes the splash screen, so going back does not return to it.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {

    final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
