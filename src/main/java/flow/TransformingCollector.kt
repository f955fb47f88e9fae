/*
 * Turns each upstream converter value into a deserialized body and passes the result to the
 * delegate collector. mode fixes the expected converter type: 0 casts to BodyConverter and any
 * other value casts to BodyConverterExtension, so a value of the other type fails with
 * ClassCastException. Every emit reads from the same channel with the same charset and bodyType.
 */
package flow

import java.nio.charset.Charset

import conversion.BodyConverter
import extensions.BodyConverterExtension
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector(
    private val delegate: FlowCollector<Any?>,
    private val charset: Charset,
    val bodyType: TypeInfo,
    val channel: ByteReadChannel,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(mode) {
            0 -> {
                val endCallAfterJobCompletes = (value as BodyConverter).deserialize(charset, bodyType, channel)
                delegate.emit(endCallAfterJobCompletes)
            }
            else -> {
                val endCallAfterJobCompletes = (value as BodyConverterExtension).deserialize(charset, bodyType, channel)
                delegate.emit(endCallAfterJobCompletes)
            }
        }
    }
}
