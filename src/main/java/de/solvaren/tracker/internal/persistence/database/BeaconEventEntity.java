package de.solvaren.tracker.internal.persistence.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One beacon sighting. scannedAt is the time of the scan it belongs to; eid is set for Eddystone,
 * uuid, major and minor for iBeacon.
 */
@Entity(tableName = "beacon_events")
public class BeaconEventEntity {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public long scannedAt;

    public long trackedAt;

    @NonNull
    public String protocol;

    @Nullable
    public String eid;

    @Nullable
    public String uuid;

    @Nullable
    public Integer major;

    @Nullable
    public Integer minor;

    public int rssi;

    public BeaconEventEntity(long scannedAt, long trackedAt, @NonNull String protocol, @Nullable String eid,
                             @Nullable String uuid, @Nullable Integer major, @Nullable Integer minor, int rssi) {
        this.scannedAt = scannedAt;
        this.trackedAt = trackedAt;
        this.protocol = protocol;
        this.eid = eid;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }
}
