package app.random

import app.util.ThreadLocalHolder
import java.util.Random

class DefaultRandomProvider : RandomProvider() {
  // Holds one Random instance per thread.
  @JvmField
  val randomHolder = ThreadLocalHolder(5)
  /**
   * The cast assumes the holder was set up to produce a Random for each thread.
   */
  override val random: Random
    get() = randomHolder.get() as Random
}
