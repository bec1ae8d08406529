/*
 * Room generates the implementation; schema version 1, export off, and eventDao supplies all
 * insert and query calls.
 */
package de.solvaren.tracker.internal.persistence.database;

import androidx.room.RoomDatabase;

/** The tracker's store of recorded events. */
@androidx.room.Database(entities = {AccelerationEntity.class, BeaconEventEntity.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {

    public abstract EventDao eventDao();
}
