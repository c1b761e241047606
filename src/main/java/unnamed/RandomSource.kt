/*
 * Draws random numbers from the calling thread's ThreadLocalRandom.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by [ThreadLocalRandom].
 */
class RandomSource : PlatformRandomBase() {

    /**
     * The upper bound is exclusive, and a floor not below it throws IllegalArgumentException.
     */
    override fun nextInt(floor: Int, active: Int): Int = ThreadLocalRandom.current().nextInt(floor, active)
    override fun impl(): Random = ThreadLocalRandom.current()
}
