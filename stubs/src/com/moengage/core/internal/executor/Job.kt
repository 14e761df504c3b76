// Stand-in for the engagement SDK's task runner: async jobs run on one background thread, the
// others on the caller's.
package com.moengage.core.internal.executor

import java.util.concurrent.Executors

class Job(val tag: String, val isAsyncTask: Boolean, val runnable: Runnable)

class TaskHandler {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(job: Job): Boolean {
        if (job.isAsyncTask) executor.execute(job.runnable) else job.runnable.run()
        return true
    }

    fun submit(job: Job): Boolean {
        executor.submit(job.runnable)
        return true
    }
}
