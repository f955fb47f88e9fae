package work

import android.net.Uri

/**
 * Pairs a content [Uri] with a trigger-for-descendants flag.
 */
class ContentUriTrigger(
    /**
     * Gets the [Uri].
     *
     * @return The [Uri]
     */
    val uri: Uri,
    /**
     * Gets the trigger-for-descendants flag.
     *
     * @return The trigger-for-descendants flag
     */
    val isTriggerForDescendants: Boolean
) {

    /**
     * Two triggers are equal only when both the uri and the descendants flag match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentUriTrigger

        if (uri != other.uri) return false
        return isTriggerForDescendants == other.isTriggerForDescendants
    }

    /**
     * Uses the same two fields as equals, so equal triggers have equal hashes.
     */
    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + isTriggerForDescendants.hashCode()
        return result
    }

}
