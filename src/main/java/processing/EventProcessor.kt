/*
 * Turns recorded accelerations and beacon scans into database rows and queues their inserts. Each
 * call builds its rows on the calling thread, then hands the finished list to one insert.
 */
package processing

import de.solvaren.tracker.internal.core.events.batch.Acceleration
import de.solvaren.tracker.internal.core.events.batch.BeaconScan
import de.solvaren.tracker.internal.core.events.batch.EddystoneEvent
import de.solvaren.tracker.internal.core.events.batch.IBeaconEvent
import de.solvaren.tracker.internal.persistence.database.AccelerationEntity
import de.solvaren.tracker.internal.persistence.database.BeaconEventEntity
import de.solvaren.tracker.internal.persistence.database.Database

/**
 * Stores the recorded events in the database. The rows are written on the database's query
 * executor, so callers on the main thread are not blocked.
 */
class EventProcessor(private val database: Database) {

    fun process(events: List<Acceleration>) {
        // The rows are mapped into a new list before queuing, so the queued task works on that
        // list rather than on the caller's.
        val rows = events.map { AccelerationEntity(it.trackedAt, it.magnitude) }
        database.queryExecutor.execute { database.eventDao().insertAccelerations(rows) }
    }

    fun publish(scan: BeaconScan) {
        // Every row keeps both the scan's time and the event's time. Eddystone events fill only
        // eid, iBeacon events fill only uuid, major and minor, and any other event leaves all four
        // null.
        val rows = scan.events.map {
            when (it) {
                is EddystoneEvent -> BeaconEventEntity(scan.trackedAt, it.trackedAt, it.protocol, it.eid, null, null, null, it.rssi)
                is IBeaconEvent -> BeaconEventEntity(scan.trackedAt, it.trackedAt, it.protocol, null, it.uuid, it.major, it.minor, it.rssi)
                else -> BeaconEventEntity(scan.trackedAt, it.trackedAt, it.protocol, null, null, null, null, it.rssi)
            }
        }
        database.queryExecutor.execute { database.eventDao().insertBeaconEvents(rows) }
    }
}
