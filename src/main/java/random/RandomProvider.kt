/*
 * Supplies per-thread randomness; randomDelay returns 360 to 3599, since the upper bound is
 * excluded.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : app.random.RandomProvider() {

    override fun getRandom(): Random = ThreadLocalRandom.current()

    override fun randomDelay(): Int = ThreadLocalRandom.current().nextInt(360, 3600)
}
