// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher, written for this project: schedule()
// starts the job's JobService at once, with the job tag as an extra.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        Context context = driver.getContext();
        Intent intent = new Intent(context, job.getService());
        intent.putExtra(JobService.EXTRA_TAG, job.getTag());
        context.startService(intent);
        return SCHEDULE_RESULT_SUCCESS;
    }
}
