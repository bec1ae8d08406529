package di

/** Gives an instance of T each time it is asked. */
fun interface InstanceProvider<T> {
    fun get(): T
}
