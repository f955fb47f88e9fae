/*
 * Describes values of an open polymorphic hierarchy rooted at baseClass as a two-element
 * structure: a string "type" and a contextual "value" whose serial name embeds the base class's
 * simple name.
 */
package serialization

import builtins.serializer
import descriptors.PolymorphicKind
import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.buildSerialDescriptor
import serializers.AbstractSerializer
import kotlin.reflect.KClass

class PolymorphicSerializer<T : Any>(
    val baseClass: KClass<T>,
) : AbstractSerializer<T>() {

    /**
     * PUBLICATION lets concurrent first readers each run the builder, but all readers get the
     * first stored result.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element(
                "type",
                String.serializer().descriptor
            )
            element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                    SerialKind.CONTEXTUAL
                )
            )
        }
    }

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"

}
