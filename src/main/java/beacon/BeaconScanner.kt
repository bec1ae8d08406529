/*
 * Runs a repeating BLE cycle in which each timer tick starts a filtered iBeacon scan, and a
 * main-looper delay stops it after the scan duration and publishes the deduplicated sightings as
 * one batch. A batch holding the target UUID switches to the active interval, goes to the wake-up
 * module and is followed by a timed Eddystone scan. Rounds without it count toward the idle
 * interval. Both scans share this object as callback, and the flags route results and make
 * repeated stops do nothing.
 */
package beacon

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import config.ScanConfig
import processing.EventProcessor
import wakeup.WakeUpModule
import payload.BeaconPayloads
import timer.AsyncTimer
import timer.TimeoutCallback
import debug.Debugger
import java.util.Locale
import location.PermissionManager

@SuppressLint("MissingPermission")
class BeaconScanner(
    private val application: Application,
    private val eventProcessor: EventProcessor,
    private val debugger: Debugger,
    private val asyncTimer: AsyncTimer,
    private val permissionManager: PermissionManager,
    private val beaconEventBuilder: BeaconEventBuilder,
    private val wakeUpModule: WakeUpModule
) : ScanCallback(), TimeoutCallback {
    /**
     * This is the overall on/off switch. Only stopScanning clears it, and onTimeout and
     * resumeScanning check it.
     */
    private var scanning = false
    private var eddystoneScanning = false
    private var iBeaconScanning = false
    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    // Asked of the adapter at each use: it gives none while Bluetooth is off, and a scanner used
    // then throws.
    private val leScanner: BluetoothLeScanner? get() = bluetoothAdapter?.bluetoothLeScanner
    /**
     * Counts consecutive iBeacon rounds without the target UUID. It is reset on switching to the
     * active cycle or on stopping.
     */
    private var emptyRounds: Int = 0

    private var iBeacons: MutableList<IBeacon> = ArrayList()
    private var eddystones: MutableList<Eddystone> = ArrayList()

    /**
     * Holds the interval between timer ticks. It starts at the initial value, and updateScanCycle
     * moves it to the active or idle value.
     */
    private var cycleMs: Long = ScanConfig.initialCycleMs()

    private fun processEddystone(result: ScanResult) {
        val serviceUuids: List<ParcelUuid>? = result.scanRecord?.serviceUuids
        val serviceData: ByteArray? = result.scanRecord?.getServiceData(ScanConfig.eddystoneUuid())
        // The null check comes last only to smart-cast serviceData, so isEddystoneFrame receives the
        // nullable value.
        if (serviceUuids.isNullOrEmpty() || !serviceUuids.contains(ScanConfig.eddystoneUuid()) || !BeaconPayloads.isEddystoneFrame(serviceData) || serviceData == null) return

        val eddystone = beaconEventBuilder.buildEddystoneRecord(result, serviceData)
        // Deduplication by eid alone keeps the first sighting's time and RSSI, so later sightings
        // of the same eid are dropped.
        if (isNewEddystone(eddystone)) {
            eddystones.add(eddystone)
            debugger.log(Debugger.LogCategory.BEACON, "New beacon found: $eddystone")
        }
    }

    private fun addIBeacon(ibeacon: IBeacon) {
        if (isNewIBeacon(ibeacon)) {
            iBeacons.add(ibeacon)
            debugger.log(Debugger.LogCategory.BEACON, "New beacon found: $ibeacon")
        }
    }

    private fun processIBeacon(result: ScanResult) {
        val manufacturerData: ByteArray? = result.scanRecord?.getManufacturerSpecificData(BeaconPayloads.APPLE_COMPANY_ID)
        val scanRecordBytes: ByteArray? = result.scanRecord?.bytes
        // Both the frame check and the null check must pass, so manufacturer data that doesn't
        // form an iBeacon frame is ignored.
        if (BeaconPayloads.isIBeaconFrame(manufacturerData, scanRecordBytes) && manufacturerData != null) addIBeacon(beaconEventBuilder.buildIBeaconRecord(result, manufacturerData))
    }

    // Seeing this iBeacon UUID switches to the active cycle, an Eddystone scan and a wake-up
    private fun containsTargetUuid(): Boolean {
        return iBeacons.any { it.uuid.toUpperCase(Locale.ROOT) == "AEA3E301-4BBC-4ECF-AD17-2573922A5F4F" }
    }

    private fun isNewEddystone(eddystone: Eddystone): Boolean {
        return !this.eddystones.any { it.eid == eddystone.eid }
    }

    private fun isNewIBeacon(ibeacon: IBeacon): Boolean {
        // The UUID match here is case-sensitive, unlike the upper-cased comparison in
        // containsTargetUuid.
        return !(iBeacons.any { it.uuid == ibeacon.uuid && it.major == ibeacon.major && it.minor == ibeacon.minor })
    }

    private fun flushEddystones() {
        if (eddystones.isNotEmpty()) {
            val scan = beaconEventBuilder.buildEddystoneScan(eddystones)
            eventProcessor.publish(scan)
        }
        eddystones.clear()
    }

    private fun flushIBeacons() {
        // This runs before the list is cleared, so the cycle decision sees this round's sightings.
        // The wake-up check below relies on the same order.
        updateScanCycle()

        if (iBeacons.isNotEmpty()) {
            val scan = beaconEventBuilder.buildIBeaconScan(iBeacons)
            eventProcessor.publish(scan)
            if (containsTargetUuid())
                wakeUpModule.wakeUp(scan)
        }
        iBeacons.clear()
    }

    private fun initBluetooth() {
        bluetoothManager = application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
    }

    private fun startEddystoneScan() {
        // Re-reads the manager and adapter whenever any of them, or the scanner derived from them,
        // is missing.
        if (bluetoothManager == null || bluetoothAdapter == null || leScanner == null) initBluetooth()
        leScanner?.startScan(listOf(BeaconPayloads.eddystoneFilter()), BeaconPayloads.scanSettings(), this)
        scanning = true
        eddystoneScanning = true
        debugger.log(Debugger.LogCategory.BEACON, "Ble eddystone scan started")

        // This delayed stop is never cancelled. The eddystoneScanning guard in stopEddystoneScan
        // makes it do nothing if the scan has already been stopped.
        Handler(Looper.getMainLooper()).postDelayed({
            stopEddystoneScan()
        }, ScanConfig.scanDurationMs())
    }

    private fun startIBeaconScan() {
        if (bluetoothManager == null || bluetoothAdapter == null || leScanner == null) initBluetooth()
        leScanner?.startScan(listOf(BeaconPayloads.iBeaconFilter()), BeaconPayloads.scanSettings(), this)
        scanning = true
        iBeaconScanning = true
        debugger.log(Debugger.LogCategory.BEACON, "Ble iBeacon scan started")

        Handler(Looper.getMainLooper()).postDelayed({
            // The target check must run before stopIBeaconScan, which flushes and clears the list
            // it reads. The iBeacon scan stops before the Eddystone scan starts, so stopScan(this)
            // and onScanResult deal with one scan at a time.
            if (containsTargetUuid()) {
                stopIBeaconScan()
                startEddystoneScan()
            } else
                stopIBeaconScan()
        }, ScanConfig.scanDurationMs())
    }

    private fun stopEddystoneScan() {
        if (eddystoneScanning) {
            leScanner?.stopScan(this)
            eddystoneScanning = false
            debugger.log(Debugger.LogCategory.BEACON, "Ble eddystone stopped")
            flushEddystones()
        }
    }

    private fun stopIBeaconScan() {
        if (iBeaconScanning) {
            leScanner?.stopScan(this)
            iBeaconScanning = false
            debugger.log(Debugger.LogCategory.BEACON, "Ble iBeacon scan stopped")
            flushIBeacons()
        }
    }

    private fun updateScanCycle() {
        if (containsTargetUuid()) {
            // Only the first round that sees the target restarts the timer, so the active interval
            // isn't pushed back on each round while the target stays in view.
            if (cycleMs != ScanConfig.activeCycleMs()) {
                emptyRounds = 0
                cycleMs = ScanConfig.activeCycleMs()
                asyncTimer.cancel()
                asyncTimer.schedule(cycleMs, this)
            }
        } else {
            emptyRounds++

            if (emptyRounds > ScanConfig.maxEmptyRounds()) {
                // Once the count exceeds the limit, the idle interval applies and the timer is
                // restarted on this and each later empty round. For example, with a limit of 3
                // this happens from the fourth empty round in a row.
                cycleMs = ScanConfig.idleCycleMs()
                asyncTimer.cancel()
                asyncTimer.schedule(cycleMs, this)
            }
        }
    }

    override fun onTimeout() {
        // A tick that arrives after stopScanning finds the flag cleared and neither scans nor
        // reschedules.
        if (scanning) {
            startIBeaconScan()
            // Rescheduling with the current cycleMs keeps the cycle going, and updateScanCycle may
            // cancel and replace this schedule.
            asyncTimer.schedule(cycleMs, this)
        }
    }

    fun resumeScanning() {
        if (permissionManager.hasPermission()) {
            // Returning early keeps a second timer from being scheduled while a cycle is already
            // running.
            if (scanning) return
            startIBeaconScan()
            asyncTimer.schedule(cycleMs, this)
        }
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Results are routed by which scan is running, and a result that arrives after both flags
        // are cleared is dropped.
        if (iBeaconScanning)
            processIBeacon(result)
        if (eddystoneScanning)
            processEddystone(result)
    }

    fun stopScanning() {
        if (scanning) {
            if (iBeaconScanning) stopIBeaconScan()
            if (eddystoneScanning) stopEddystoneScan()
            asyncTimer.cancel()
            emptyRounds = 0
        }
        scanning = false
    }

    override fun onScanFailed(errorCode: Int) {
        // Only the code is logged. The flags stay set, so the timed stop still runs and flushes.
        debugger.log(Debugger.LogCategory.BEACON, "$errorCode")
    }
}
