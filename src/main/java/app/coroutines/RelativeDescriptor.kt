/*
 * Adds to its base class the value it was built relative to, kept as anchor.
 */
package app.coroutines

import N5.D0_2

class RelativeDescriptor(relativeTo: L6.i_2) : D0_2() {
    @JvmField
    val anchor: L6.i_2 = relativeTo
}
