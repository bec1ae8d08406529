package de.solvaren.solvaren.worker.days

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiResult
import di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import no.toi.spor.R
import repository.StorylineRepository
import session.Session

/** Counts the days that still have unconfirmed stories and keeps the count in the session. */
class UnconfirmedDaysWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    @Inject
    lateinit var storylineRepository: StorylineRepository

    @Inject
    lateinit var session: Session

    override fun doWork(): Result {
        AppComponentHolder.component().injectUnconfirmedDaysWorker(this)
        val result = runBlocking { storylineRepository.fetchDays() }
        if (result !is ApiResult.Success) return Result.retry()
        session.setInt(R.string.pref_unconfirmed_days_count, result.value.days.count { it.hasUnconfirmedStorylineItems })
        return Result.success()
    }
}
