/*
 * Each method builds one object for the app's dependency graph. Every method calls a no-argument
 * constructor and so returns a new instance on each call, except databaseBuilder, which returns an
 * unbuilt Room builder for the tracker's event database.
 */
package app.providers

import android.app.Application
import android.content.pm.PackageManager
import androidx.room.Room
import androidx.room.RoomDatabase
import clock.Clock
import data.Repository
import de.solvaren.tracker.internal.persistence.database.Database
import events.EventStore
import formatting.Formatter
import http.Endpoint
import http.HttpClient
import http.Validator
import metrics.Metrics
import metrics.SessionManager
import parsing.Parser
import scheduling.Scheduler
import scheduling.TaskScheduler
import serialization.Serializer
import service.Service
import time.TimeController
import v4.Preferences
import validation.EntityValidator

class AppModule {

    fun clock(application: Application): Clock = Clock()

    /** The builder of the tracker's event database, left unbuilt for the caller. */
    fun databaseBuilder(application: Application): RoomDatabase.Builder<Database> =
        Room.databaseBuilder(application, Database::class.java, DATABASE_NAME)

    fun endpoint(): Endpoint = Endpoint()

    fun formatter(): Formatter = Formatter()

    fun httpClient(): HttpClient = HttpClient()

    fun parser(): Parser = Parser()

    fun repository(application: Application, builder: RoomDatabase.Builder<Database>, eventStore: EventStore): Repository = Repository()

    fun scheduler(): Scheduler = Scheduler()

    fun serializer(): Serializer = Serializer()

    fun service(repository: Repository, entityValidator: EntityValidator): Service = Service()

    fun sessionManager(application: Application, packageManager: PackageManager, preferences: Preferences, serializer: Serializer, metrics: Metrics): SessionManager = SessionManager()

    fun taskScheduler(application: Application): TaskScheduler = TaskScheduler()

    fun timeController(): TimeController = TimeController()

    fun validator(): Validator = Validator()

    private companion object {
        // Room stores the event database under this file name. Changing it makes Room open a new,
        // empty database file instead of the existing one.
        const val DATABASE_NAME = "tracker-events.db"
    }
}
