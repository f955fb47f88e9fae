/*
 * Gathers small helpers that map integer codes to fixed names, attach an integer property to
 * Firebase encoder field descriptors, join strings and release resources by their runtime type.
 * The code mappers are independent of one another: most throw on an unknown code, but
 * getJsonTokenName returns the text "null" instead. Some descriptor helpers build a descriptor,
 * drop it and return a new builder for the given name. closeResource picks its release call from
 * the object's type and throws when none fits.
 */
package app.util

import com.google.firebase.encoders.FieldDescriptor
import kotlin.jvm.internal.Intrinsics
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import kotlin.reflect.KClass
import app.base.EnumOrdinals
import app.db.SQLiteStatement2
import app.scope.KoinScope
import app.params.KoinParameters
import app.encoding.IntEncodingProperty
import app.support.IntEncodingPropertyAlt

object CommonUtils {
    /**
     * The key is first turned into an ordinal by EnumOrdinals, and any ordinal other than 0 or 1
     * throws IllegalAdTypeException.
     */
    fun getFeatureKey(key: Int): String = when (EnumOrdinals.ordinal(key)) {
        0 -> "integrity_detect"
        1 -> "app_event_pred"
        else -> throw IllegalAdTypeException()
    }

    fun getMtmlFeatureKey(key: Int): String = when (EnumOrdinals.ordinal(key)) {
        0 -> "MTML_INTEGRITY_DETECT"
        1 -> "MTML_APP_EVENT_PRED"
        else -> throw IllegalAdTypeException()
    }

    /**
     * Codes 1, 4 and 5 give true, and 2, 3 and 6 give false; any other code, 0 included, throws
     * NullPointerException.
     */
    fun isEnabledFlag(value: Int): Boolean = when (value) {
        1 -> true
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        6 -> false
        else -> throw NullPointerException()
    }

    /**
     * Code 1 returns null rather than a name, so callers must handle null; codes outside 1 to 4
     * throw.
     */
    fun getAudienceName(value: Int): String? = when (value) {
        1 -> null
        2 -> "only_me"
        3 -> "friends"
        4 -> "everyone"
        else -> throw NullPointerException()
    }
    fun getPlatformName(value: Int): String {
        return when (value) {
            1 -> "facebook"
            2 -> "instagram"
            else -> throw NullPointerException()
        }
    }

    /**
     * The descriptor built with the property is dropped, and the returned builder is a new one for
     * name.
     */
    fun buildFieldDescriptor(value: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder = builder.withProperty(IntEncodingProperty(value)).build().run { FieldDescriptor.builder(name) }

    /**
     * Advances the iterator once and throws on an empty iterator or a null element; the returned
     * exception carries no message.
     */
    fun newClassCastException(iterator: Iterator<*>): ClassCastException = iterator.next()!!::class.java.run { ClassCastException() }

    fun joinFourStrings(prefix: String?, part1: String?, part2: String?, suffix: String?): String = "$prefix$part1$part2$suffix"

    /**
     * Appends onto joinee itself, so the caller's builder keeps the added text.
     */
    fun appendLongAndString(joinee: StringBuilder, appendee: Long, startText: String?): String = joinee.append(appendee).append(startText).toString()

    fun appendTwoStrings(joinee: StringBuilder, appendee: String?, conn: String?): String = joinee.append(appendee).append(conn).toString()

    /**
     * Only checks that value and option are non-null, naming target or source in the error; the
     * result depends on action alone.
     */
    fun reflectClass(value: KoinScope?, target: String, option: KoinParameters?, source: String, action: Class<*>): KClass<*> {
        Intrinsics.checkNotNullParameter(value, target)
        Intrinsics.checkNotNullParameter(option, source)
        return action.kotlin
    }

    fun applyFieldProperty(value: Int, builder: FieldDescriptor.Builder) {
        builder.withProperty(IntEncodingProperty(value))
            .build()
    }

    /**
     * Branches are tried in order, so an object that is both AutoCloseable and an ExecutorService
     * is only closed.
     */
    fun closeResource(driver: SQLiteStatement2) {
        when (driver) {
            is AutoCloseable -> driver.close()

            is ExecutorService -> {
                var alreadyStopped: Boolean
                // Leaves the shared common pool and executors that have already terminated alone;
                // alreadyStopped starts as isTerminated.
                if (driver !== ForkJoinPool.commonPool() && (driver.isTerminated.also { alreadyStopped = it }.not())) {
                    driver.shutdown()
                    var interrupted = false

                    // Wait until terminated; on the first interrupt force a shutdown and restore the flag afterwards
                    while (alreadyStopped.not()) {
                        alreadyStopped = try {
                            driver.awaitTermination(1, TimeUnit.DAYS)
                        } catch (ex: InterruptedException) {
                            // Only the first interrupt calls shutdownNow; later interrupts just
                            // retry the wait.
                            if (!interrupted) {
                                driver.shutdownNow()
                                interrupted = true
                            }

                            false
                        }
                    }

                    if (interrupted) {
                        // Restores the interrupt flag that catching InterruptedException cleared,
                        // so the caller still sees it.
                        Thread.currentThread().interrupt()
                    }
                }
            }

            is TypedArray -> driver.recycle()
            is MediaMetadataRetriever -> driver.release()
            else -> {
                val resource: Any = driver
                // Any type not handled above that is not a MediaDrm is rejected.
                if (resource !is MediaDrm) {
                    throw IllegalArgumentException()
                }
                resource.release()
            }
        }
    }

    fun createNamedFieldBuilder(value: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder {
        builder.withProperty(IntEncodingPropertyAlt(value)).build()
        return FieldDescriptor.builder(name)
    }

    /**
     * The only descriptor helper here that returns the built descriptor itself.
     */
    fun buildFieldDescriptorAlt(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor = builder.withProperty(IntEncodingPropertyAlt(value)).build()

    /**
     * Unlike joinFourStrings, prefix must be non-null; null parts still appear as "null".
     */
    fun concatFourStringsBuilder(prefix: String, p1: String?, p2: String?, p3: String?): String = StringBuilder(prefix).append(p1).append(p2).append(p3).toString()

    fun applyFieldPropertyAlt(value: Int, builder: FieldDescriptor.Builder) {
        builder.withProperty(IntEncodingPropertyAlt(value)).build()
    }

    /**
     * Codes 1 to 9 map to names; 0 and anything above 9 throw NullPointerException.
     */
    fun getAlignmentName(value: Int): String = when (value) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
    fun getCodeChallengeMethod(value: Int): String {
        return when (value) {
            1 -> "S256"
            2 -> "PLAIN"
            else -> throw NullPointerException()
        }
    }

    fun getLoginBehaviorName(value: Int): String {
        return when (value) {
            1 -> "NATIVE_WITH_FALLBACK"
            2 -> "NATIVE_ONLY"
            3 -> "KATANA_ONLY"
            4 -> "WEB_ONLY"
            5 -> "DIALOG_ONLY"
            6 -> "DEVICE_AUTH"
            else -> throw NullPointerException()
        }
    }

    /**
     * Unknown codes, 0 included, give the text "null" and not a null reference.
     */
    fun getJsonTokenName(value: Int): String {
        return when (value) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }
}
