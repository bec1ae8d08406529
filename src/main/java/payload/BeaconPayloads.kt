package payload

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import config.ScanConfig
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Reads Eddystone service data and iBeacon manufacturer data, and builds the scan filters and
 * settings for both.
 *
 * Eddystone-EID service data: frame type 0x30, tx power, then the 8-byte ephemeral id.
 * iBeacon manufacturer data of company 0x004C: type 0x02, length 0x15, the 16-byte proximity
 * uuid, major and minor (big-endian, 2 bytes each) and tx power.
 */
object BeaconPayloads {

    private const val EDDYSTONE_EID_FRAME: Byte = 0x30
    private const val EDDYSTONE_EID_LENGTH = 10

    const val APPLE_COMPANY_ID = 0x004C
    private const val IBEACON_TYPE: Byte = 0x02
    private const val IBEACON_DATA_LENGTH: Byte = 0x15
    private const val IBEACON_LENGTH = 23

    /** The bytes an iBeacon advertisement carries before its uuid: company id (little-endian), type and length. */
    private val IBEACON_PREFIX = byteArrayOf(0x4C, 0x00, IBEACON_TYPE, IBEACON_DATA_LENGTH)

    fun isEddystoneFrame(serviceData: ByteArray?): Boolean =
        serviceData != null && serviceData.size >= EDDYSTONE_EID_LENGTH && serviceData[0] == EDDYSTONE_EID_FRAME

    /** The manufacturer data must hold a whole iBeacon payload, and the raw record its prefix. */
    fun isIBeaconFrame(manufacturerData: ByteArray?, record: ByteArray?): Boolean {
        if (manufacturerData == null || record == null) return false
        if (manufacturerData.size < IBEACON_LENGTH) return false
        if (manufacturerData[0] != IBEACON_TYPE || manufacturerData[1] != IBEACON_DATA_LENGTH) return false
        return (0..record.size - IBEACON_PREFIX.size).any { start ->
            IBEACON_PREFIX.indices.all { record[start + it] == IBEACON_PREFIX[it] }
        }
    }

    /** The ephemeral id as 16 lower-case hex digits. */
    fun eddystoneEid(serviceData: ByteArray): String =
        serviceData.copyOfRange(2, EDDYSTONE_EID_LENGTH).joinToString("") { "%02x".format(it) }

    /** The proximity uuid in its lower-case 8-4-4-4-12 form. */
    fun iBeaconUuid(manufacturerData: ByteArray): String {
        val buffer = ByteBuffer.wrap(manufacturerData, 2, 16)
        return UUID(buffer.long, buffer.long).toString()
    }

    fun iBeaconMajor(manufacturerData: ByteArray): Int = unsignedShort(manufacturerData, 18)

    fun iBeaconMinor(manufacturerData: ByteArray): Int = unsignedShort(manufacturerData, 20)

    fun eddystoneFilter(): ScanFilter = ScanFilter.Builder()
        .setServiceUuid(ScanConfig.eddystoneUuid())
        .build()

    fun iBeaconFilter(): ScanFilter = ScanFilter.Builder()
        .setManufacturerData(APPLE_COMPANY_ID, byteArrayOf(IBEACON_TYPE, IBEACON_DATA_LENGTH))
        .build()

    fun scanSettings(): ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()

    private fun unsignedShort(bytes: ByteArray, offset: Int): Int =
        ((bytes[offset].toInt() and 0xFF) shl 8) or (bytes[offset + 1].toInt() and 0xFF)
}
