/*
 * Lazily created singleton that runs upload runnables on a cached thread pool. Each task reuses an
 * idle thread or gets a new one, so tasks never wait in a queue behind each other.
 */
package com.talvirio.liferider.upload_location

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskExecutor {
    private val executorService: ExecutorService = Executors.newCachedThreadPool()

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TaskExecutor()
        }
    }

    fun addTask(task: Runnable) {
        executorService.execute(task)
    }
}
