package event

/** A one-time message: [getContent] hands out the content once, then null. */
class MessageEvent<T>(private val content: T) {

    private var handled = false

    fun getContent(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
