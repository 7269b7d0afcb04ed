/*
 * Hands eligible work specs to a list of schedulers. In one database transaction, it loads the
 * work eligible under the configured maxSchedulerLimit, marks each item as scheduled with the
 * current time, and loads all eligible work. After the transaction ends, schedulers with limited
 * slots receive the limited set and every other scheduler receives the full set. A null or empty
 * scheduler list does nothing.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkSchedulers {
    public static final String TAG = WorkLogger.tag("Schedulers");

    public static void notifySchedulers(WorkConfiguration configuration, WorkDatabase workDatabase, List list) {
        if (list != null && list.size() != 0) {
            WorkSpecQueries workSpecDao = workDatabase.workSpecDao();
            // Reads and markings commit together. If anything throws before
            // setTransactionSuccessful, endTransaction rolls them back and the exception
            // propagates before any scheduler is called.
            workDatabase.beginTransaction();
            ArrayList<WorkSpecRecord> eligible;
            ArrayList<WorkSpecRecord> allEligible;
            try {
                eligible = workSpecDao.eligibleForScheduling(configuration.maxSchedulerLimit);
                allEligible = workSpecDao.allEligibleForScheduling();
                if (eligible.size() > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    WorkSpecRecord[] workSpecArr = (WorkSpecRecord[]) eligible.toArray(new WorkSpecRecord[eligible.size()]);
                    for (WorkSpecRecord workSpec : workSpecArr) {
                        // Only the limited set is stamped as scheduled; the full set is not marked
                        // here.
                        workSpecDao.markScheduled(workSpec.id, currentTimeMillis);
                    }
                }
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            // Schedulers are called only after the transaction has ended, outside the database
            // lock.
            if (eligible.size() > 0) {
                WorkSpecRecord[] workSpecArr2 = (WorkSpecRecord[]) eligible.toArray(new WorkSpecRecord[eligible.size()]);
                for (WorkScheduler scheduler : (List<WorkScheduler>) list) {
                    if (scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(workSpecArr2);
                    }
                }
            }
            if (allEligible.size() > 0) {
                WorkSpecRecord[] workSpecArr3 = (WorkSpecRecord[]) allEligible.toArray(new WorkSpecRecord[allEligible.size()]);
                for (WorkScheduler scheduler : (List<WorkScheduler>) list) {
                    if (!scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(workSpecArr3);
                    }
                }
            }
        }
    }
}
