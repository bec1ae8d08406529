/*
 * Turns BLE scan results into Eddystone and iBeacon records and turns lists of those records into
 * BeaconScan batches for publishing. The record builders stamp each sighting with the controller's
 * current time, take the RSSI from the ScanResult and read the payload fields through
 * BeaconPayloads. The batch builders take their own timestamp when the batch is built, separate
 * from each event's trackedAtMs.
 */
package beacon

import android.bluetooth.le.ScanResult
import de.solvaren.tracker.internal.core.events.batch.BeaconScan
import de.solvaren.tracker.internal.core.events.batch.EddystoneEvent
import de.solvaren.tracker.internal.core.events.batch.IBeaconEvent
import payload.BeaconPayloads
import event.BeaconEvent
import time.TimeController

class BeaconEventBuilder(private val timeController: TimeController) {

    /**
     * Each event keeps its record's own sighting time. The array is typed as BeaconEvent so either
     * event kind fits BeaconScan.
     */
    fun buildEddystoneScan(eddystoneList: List<Eddystone>): BeaconScan {
        return BeaconScan(timeController.now(), eddystoneList.map {
            EddystoneEvent(it.trackedAtMs, it.protocol, it.eid, it.rssi)
        }.toTypedArray<BeaconEvent>())
    }

    fun buildEddystoneRecord(result: ScanResult, serviceData: ByteArray): Eddystone {
        val eid = BeaconPayloads.eddystoneEid(serviceData)
        return Eddystone(timeController.now(), eid = eid, rssi = result.rssi)
    }

    fun buildIBeaconScan(ibeaconList: List<IBeacon>): BeaconScan {
        return BeaconScan(timeController.now(), ibeaconList.map {
            IBeaconEvent(it.trackedAtMs, it.protocol, it.uuid, it.major, it.minor, it.rssi)
        }.toTypedArray<BeaconEvent>())
    }

    fun buildIBeaconRecord(result: ScanResult, manufactureData: ByteArray): IBeacon {
        val major = BeaconPayloads.iBeaconMajor(manufactureData)
        val minor = BeaconPayloads.iBeaconMinor(manufactureData)
        val uuid = BeaconPayloads.iBeaconUuid(manufactureData)
        return IBeacon(timeController.now(), uuid = uuid, major = major, minor = minor, rssi = result.rssi)
    }
}
