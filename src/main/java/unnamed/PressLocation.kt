package unnamed

/**
 * One finger on a chord shape: [string number (1-based), finger number].
 */
class PressLocation : ArrayList<Int>()
