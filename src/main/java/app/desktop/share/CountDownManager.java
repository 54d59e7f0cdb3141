/*
 * Runs one countdown at a time with a one-second tick. When the countdown expires, it tells the
 * connect presenter that the wait timed out and closes the presenter's view unless the model is
 * active. startTimer and cancelTimer both check the running flag, so a second start while running
 * is ignored and a cancel while idle does nothing. onFinish clears the flag so that a later start
 * works again.
 */
package app.desktop.share;

import android.os.CountDownTimer;

import app.region.ConnectModel;
import app.region.ConnectPresenter;
import app.region.ConnectPresenterImpl;
import app.util.CommonUtils;

public class CountDownManager {

    public boolean running = false;

    public CountDownTicker timer;

    public CountDownCallback callback;

    public CountDownManager(CountDownCallback callback) {
        this.callback = callback;
    }

    public void cancelTimer() {
        if (running && timer != null) {
            timer.cancel();
            timer = null;
            running = false;
        }
    }

    public void startTimer(long millis) {
        if (!running) {
            timer = new CountDownTicker(millis, 1000L);
            timer.start();
            running = true;
        }
    }

    public interface CountDownCallback {
    }

    private class CountDownTicker extends CountDownTimer {
        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CommonUtils.logDebug("TimeDownManager",
                    "onTick: time = " + millisUntilFinished / 1000L);
        }

        @Override
        public void onFinish() {
            CommonUtils.logDebug("TimeDownManager", "onFinish: timer down!");
            if (callback != null) {
                // The callback is cast to ConnectModel, so only that type may be passed to the
                // constructor; any other implementation fails here with a ClassCastException.
                ConnectModel model = (ConnectModel) callback;
                ConnectPresenter presenter = model.presenter;
                boolean silent = model.active;
                ConnectPresenterImpl presenterImpl = (ConnectPresenterImpl) presenter;
                presenterImpl.onTimeout();
                if (!silent) {
                    presenterImpl.view.onClosed();
                }
            }
            running = false;
        }
    }
}
