/*
 * Room implements these calls: inserts add whole lists, and the queries return accelerations by
 * time and beacon rows by scan time, then id.
 */
package de.solvaren.tracker.internal.persistence.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EventDao {

    @Insert
    void insertAccelerations(List<AccelerationEntity> accelerations);

    @Insert
    void insertBeaconEvents(List<BeaconEventEntity> beaconEvents);

    @Query("SELECT * FROM accelerations ORDER BY trackedAt")
    List<AccelerationEntity> accelerations();

    @Query("SELECT * FROM beacon_events ORDER BY scannedAt, id")
    List<BeaconEventEntity> beaconEvents();
}
