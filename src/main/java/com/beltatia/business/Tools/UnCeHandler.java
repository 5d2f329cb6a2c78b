/*
 * Handles uncaught exceptions by showing a toast, waiting two seconds and then calling the
 * application's finishActivity, and hands over to the previously installed default handler only
 * when the throwable is null and such a handler exists.
 */
package com.beltatia.business.Tools;

import android.os.Looper;
import android.widget.Toast;

import com.beltatia.business.App;

/**
 * 异常捕获
 */

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public final String TAG = "CatchExcep";
    App application;

    public UnCeHandler(App application) {
        // Captures whichever default handler is installed at this moment, so the instance must be
        // built before it is registered as the new default.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                android.util.Log.e(TAG, "error : ", e);
            }
            application.finishActivity();
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The toast runs on a new thread with its own Looper, because the crashing thread,
        // possibly the main one, can no longer process messages; the two-second sleep above gives
        // the toast time to appear.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "程序出现异常,即将退出", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
