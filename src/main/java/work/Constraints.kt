/*
 * Holds a set of conditions for running work: a network type, an optional NetworkRequest, four
 * device-state flags, content URI triggers and two trigger delays. Instances come from a
 * no-argument constructor that fills in defaults, a copy constructor, or an internal constructor
 * that takes every field. DEFAULT is one shared default instance. equals and hashCode both cover
 * every field, including the request read through the holder, so equal constraints produce equal
 * hashes. toString prints all fields except the network request.
 */
package work

import android.net.NetworkRequest

import enums.EnumSupport
import network.NetworkRequestHolder

/**
 * Describes the requirements that must be satisfied before work can run.
 */
class Constraints {
    /**
     * Stored as a plain Int. equals compares it directly, while hashCode passes it through
     * EnumSupport.hashCodeOf.
     */
    val requiredNetworkType: Int
    val requiresCharging: Boolean
    val requiresDeviceIdle: Boolean
    val requiresBatteryNotLow: Boolean
    val requiresStorageNotLow: Boolean

    /**
     * Compared with Set equality, so the order of the triggers does not affect equals.
     */
    val contentUriTriggers: Set<ContentUriTrigger>

    // Holder of the optional network request
    private val networkRequest: NetworkRequestHolder

    /**
     * Both delays must match exactly in equals, and each one is folded into 32 bits in hashCode.
     */
    val contentTriggerUpdateDelayMillis: Long

    val contentTriggerMaxDelayMillis: Long

    /**
     * @return the held [NetworkRequest], or null if there is none
     */
    val requiredNetworkRequest: NetworkRequest?
        get() = networkRequest.request as NetworkRequest?

    constructor() {
        this.requiredNetworkType = 1
        // A holder that wraps null makes requiredNetworkRequest return null; the holder itself is
        // never null here.
        this.networkRequest = NetworkRequestHolder(null)
        this.requiresCharging = false
        this.requiresDeviceIdle = false
        this.requiresBatteryNotLow = false
        this.requiresStorageNotLow = false
        this.contentTriggerUpdateDelayMillis = -1
        this.contentTriggerMaxDelayMillis = -1
        this.contentUriTriggers = emptySet()
    }

    /**
     * Copies field by field. The network-request holder and the trigger set are the same objects
     * as in other, not duplicates, so the copy always equals its source.
     */
    constructor(other: Constraints) {
        this.requiredNetworkType = other.requiredNetworkType
        this.requiresCharging = other.requiresCharging
        this.requiresDeviceIdle = other.requiresDeviceIdle
        this.networkRequest = other.networkRequest
        this.requiresBatteryNotLow = other.requiresBatteryNotLow
        this.requiresStorageNotLow = other.requiresStorageNotLow
        this.contentUriTriggers = other.contentUriTriggers
        this.contentTriggerUpdateDelayMillis =
            other.contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis =
            other.contentTriggerMaxDelayMillis
    }

    /**
     * Stores every argument exactly as passed, with no range checks on the delays or the network
     * type.
     */
    internal constructor(
        networkRequest: NetworkRequestHolder,
        requiredNetworkType: Int,
        requiresCharging: Boolean,
        requiresDeviceIdle: Boolean,
        requiresBatteryNotLow: Boolean,
        requiresStorageNotLow: Boolean,
        contentTriggerUpdateDelayMillis: Long,
        contentTriggerMaxDelayMillis: Long,
        contentUriTriggers: Set<ContentUriTrigger>
    ) {
        this.requiredNetworkType = requiredNetworkType
        this.networkRequest = networkRequest
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    override fun hashCode(): Int {
        var result: Int = EnumSupport.hashCodeOf(this.requiredNetworkType)
        result = 31 * result + (if (this.requiresCharging) 1 else 0)
        result = 31 * result + (if (this.requiresDeviceIdle) 1 else 0)
        result = 31 * result + (if (this.requiresBatteryNotLow) 1 else 0)
        result = 31 * result + (if (this.requiresStorageNotLow) 1 else 0)
        // Folds a Long into an Int by xor-ing its high and low halves. For the default of -1,
        // 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, and toInt() keeps
        // the low 32 bits, which are 0.
        result = 31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        // A missing request contributes 0 to the hash.
        result = 31 * result + (requiredNetworkRequest?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val s = StringBuilder("Constraints").append('{')
        s.append("requiredNetworkType=").append(androidx.camera.camera2.internal.p_2.E(requiredNetworkType)).append(", ")
        s.append("requiresCharging=").append(requiresCharging).append(", ")
        s.append("requiresDeviceIdle=").append(requiresDeviceIdle).append(", ")
        s.append("requiresBatteryNotLow=").append(requiresBatteryNotLow).append(", ")
        s.append("requiresStorageNotLow=").append(requiresStorageNotLow).append(", ")
        s.append("contentTriggerUpdateDelayMillis=") .append(contentTriggerUpdateDelayMillis) .append(", ")
        s.append("contentTriggerMaxDelayMillis=") .append(contentTriggerMaxDelayMillis) .append(", ")
        s.append("contentUriTriggers=") .append(contentUriTriggers) .append(", ")
        s.append('}')
        return s.toString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // Constraints.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as Constraints
        if (requiresCharging != that.requiresCharging) return false
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
            return false
        }
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false
        // Compares the NetworkRequest objects read through each holder, so two different holders
        // with equal requests still match.
        if (requiredNetworkRequest != that.requiredNetworkRequest) return false
        return (requiredNetworkType == that.requiredNetworkType &&
                contentUriTriggers == that.contentUriTriggers
                )
    }

    companion object {
        /**
         * Created once when the companion object is initialized and shared by every user; all its
         * properties are read-only vals.
         */
        val DEFAULT = Constraints()
    }
}
