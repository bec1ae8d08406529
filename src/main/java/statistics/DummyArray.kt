package statistics

/** An array of [size] empty strings, filled in by index afterwards. */
fun createDummyArray(size: Int): Array<String> = Array(size) { "" }
