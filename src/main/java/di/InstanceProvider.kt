package di

/** Gives an instance of T each time it is asked. */
interface InstanceProvider<T> {
    fun get(): T
}
