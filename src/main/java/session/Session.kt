/*
 * Wraps a private SharedPreferences file named "session" with typed getters and setters. Each key
 * is a string resource, resolved to its text through the context on every call. The two properties
 * store strings, and the access token is stored as Gson JSON. Writes use apply, so reads see a
 * value at once while the disk write happens later. The two timestamp texts show a stored 0 as the
 * "never" string.
 */
package session

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.Gson
import de.solvaren.solvaren.network.models.auth.AccessTokenResponse
import no.toi.spor.R
import java.text.DateFormat
import java.util.Date

/**
 * The signed-in user's session and the app's stored settings, kept in SharedPreferences. Keys are
 * string resources, so callers name a setting by its R.string id.
 */
class Session(private val context: Context) {

    /**
     * Every Session built on the same context reads and writes this one file, so clear() also
     * wipes values written through other instances.
     */
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * An empty string stands for no token; setting "" stores an empty value instead of removing
     * the key.
     */
    var fcmToken: String
        get() = getString(R.string.pref_fcm_token, "")
        set(value) = setString(R.string.pref_fcm_token, value)

    /** The sign-in result; null while signed out. */
    var accessTokenResponse: AccessTokenResponse?
        get() = getString(R.string.pref_access_token, "").takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, AccessTokenResponse::class.java) }
        set(value) = setString(R.string.pref_access_token, value?.let { gson.toJson(it) } ?: "")

    /** Forgets the user and every stored setting, as when the account is gone. */
    fun clear() = preferences.edit().clear().apply()

    /**
     * The stored key is the resource's text, so changing that text leaves old values under the old
     * key. The elvis only satisfies the nullable platform return type.
     */
    fun getString(@StringRes key: Int, default: String): String =
        preferences.getString(context.getString(key), default) ?: default

    fun setString(@StringRes key: Int, value: String) =
        preferences.edit().putString(context.getString(key), value).apply()

    /**
     * Reading a key that was stored with another type throws ClassCastException, so each key must
     * keep a single type.
     */
    fun getLong(@StringRes key: Int, default: Long): Long = preferences.getLong(context.getString(key), default)

    fun setLong(@StringRes key: Int, value: Long) = preferences.edit().putLong(context.getString(key), value).apply()

    fun getInt(@StringRes key: Int, default: Int): Int = preferences.getInt(context.getString(key), default)

    fun setInt(@StringRes key: Int, value: Int) = preferences.edit().putInt(context.getString(key), value).apply()

    fun getBoolean(@StringRes key: Int, default: Boolean): Boolean =
        preferences.getBoolean(context.getString(key), default)

    fun setBoolean(@StringRes key: Int, value: Boolean) =
        preferences.edit().putBoolean(context.getString(key), value).apply()

    /** The user's consent, which switches crash reporting. */
    fun isTermsAccepted(): Boolean = getBoolean(R.string.pref_terms_accepted, false)

    fun isBatteryOptimizationStepSeen(): Boolean = getBoolean(R.string.pref_battery_optimization_step_seen, false)

    /**
     * Writes the same key that isBatteryOptimizationStepSeen reads, whose default is false.
     */
    fun setSeen(seen: Boolean) = setBoolean(R.string.pref_battery_optimization_step_seen, seen)

    /**
     * A time never stored reads as 0 and shows as the "never" text.
     */
    fun lastTransmissionText(): String = timeText(getLong(R.string.pref_last_transmission_millis, 0L))

    fun lastTransmittedLocationText(): String =
        timeText(getLong(R.string.pref_last_transmitted_location_millis, 0L))

    /**
     * Any nonzero value is formatted with the default locale's date-time style in the device time
     * zone; for example, 0 gives "never".
     */
    private fun timeText(millis: Long): String =
        if (millis == 0L) context.getString(R.string.never) else DateFormat.getDateTimeInstance().format(Date(millis))
}
