/*
 * Gives WorkManager a job type whose work completes at once.
 */
package com.me.snorefree;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background worker run by WorkManager; it only logs that it was executed.
 */

public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");

        // Returning success marks the run as finished, so WorkManager does not retry it.
        return ListenableWorker.Result.success();
    }
}
