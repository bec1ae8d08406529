package payload

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BeaconPayloadsTest {

    /** iBeacon manufacturer data of company 0x004C: type, length, uuid, major 0x1234, minor 0xFF01, tx power. */
    private val iBeaconData = byteArrayOf(
        0x02, 0x15,
        0xAE.toByte(), 0xA3.toByte(), 0xE3.toByte(), 0x01, 0x4B, 0xBC.toByte(), 0x4E, 0xCF.toByte(),
        0xAD.toByte(), 0x17, 0x25, 0x73, 0x92.toByte(), 0x2A, 0x5F, 0x4F,
        0x12, 0x34, 0xFF.toByte(), 0x01, 0xC5.toByte()
    )

    /** The same payload inside a raw advertisement, after the flags. */
    private val iBeaconRecord = byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00) + iBeaconData

    @Test
    fun readsTheIBeaconFields() {
        assertTrue(BeaconPayloads.isIBeaconFrame(iBeaconData, iBeaconRecord))
        assertEquals("aea3e301-4bbc-4ecf-ad17-2573922a5f4f", BeaconPayloads.iBeaconUuid(iBeaconData))
        assertEquals(0x1234, BeaconPayloads.iBeaconMajor(iBeaconData))
        assertEquals(0xFF01, BeaconPayloads.iBeaconMinor(iBeaconData))
    }

    @Test
    fun rejectsOtherManufacturerFrames() {
        assertFalse(BeaconPayloads.isIBeaconFrame(null, iBeaconRecord))
        assertFalse(BeaconPayloads.isIBeaconFrame(iBeaconData.copyOf(22), iBeaconRecord))
        assertFalse(BeaconPayloads.isIBeaconFrame(byteArrayOf(0x10, 0x05) + iBeaconData.copyOfRange(2, 23), iBeaconRecord))
        // A record whose manufacturer data belongs to another company.
        val otherCompany = iBeaconRecord.copyOf().also { it[5] = 0x4D }
        assertFalse(BeaconPayloads.isIBeaconFrame(iBeaconData, otherCompany))
    }

    @Test
    fun readsTheEddystoneEid() {
        val serviceData = byteArrayOf(0x30, 0xEE.toByte(), 0x01, 0x23, 0x45, 0x67, 0x89.toByte(), 0xAB.toByte(), 0xCD.toByte(), 0xEF.toByte())
        assertTrue(BeaconPayloads.isEddystoneFrame(serviceData))
        assertEquals("0123456789abcdef", BeaconPayloads.eddystoneEid(serviceData))
        // A UID frame, a truncated EID frame and no data are not EID frames.
        assertFalse(BeaconPayloads.isEddystoneFrame(byteArrayOf(0x00) + serviceData.copyOfRange(1, 10)))
        assertFalse(BeaconPayloads.isEddystoneFrame(serviceData.copyOf(9)))
        assertFalse(BeaconPayloads.isEddystoneFrame(null))
    }
}
