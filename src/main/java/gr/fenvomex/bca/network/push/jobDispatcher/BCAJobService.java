/*
 * Firebase JobDispatcher service whose jobs only log a message and then finish at once.
 */
package gr.fenvomex.bca.network.push.jobDispatcher;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import timber.log.Timber;

public class BCAJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        Timber.e("BCAJobService:  Performing long running task in scheduled job");
        // Returning false tells the dispatcher that no work goes on in the background, so the job
        // counts as done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
