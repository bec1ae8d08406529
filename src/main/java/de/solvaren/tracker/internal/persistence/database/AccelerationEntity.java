/*
 * Room row for one acceleration reading; the database fills id on insert, since the constructor
 * sets only time and magnitude.
 */
package de.solvaren.tracker.internal.persistence.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "accelerations")
public class AccelerationEntity {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public long trackedAt;

    public float magnitude;

    public AccelerationEntity(long trackedAt, float magnitude) {
        this.trackedAt = trackedAt;
        this.magnitude = magnitude;
    }
}
