// Stand-in for the cloud document store client (com.google.firebase.firestore), which no
// registry here serves. It keeps the documents in memory for the process: add() stores a
// document under a generated id, serverTimestamp() becomes the time of the write, a query
// orders by its field, and each snapshot listener hears the current result at once and again
// after every add, on the main thread.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date
import java.util.UUID

class FirebaseFirestore private constructor() {
    private val collections = HashMap<String, MutableList<DocumentSnapshot>>()
    private val listeners = ArrayList<Pair<Query, EventListener<QuerySnapshot>>>()
    private val mainThread = Handler(Looper.getMainLooper())
    private var lastWrite = 0L

    fun collection(path: String) = CollectionReference(this, path)

    internal fun documents(path: String): List<DocumentSnapshot> =
        synchronized(this) { ArrayList(collections[path].orEmpty()) }

    internal fun add(path: String, data: Map<String, Any?>): DocumentReference {
        val document: DocumentSnapshot
        val toNotify = synchronized(this) {
            // Server times are unique and rising, so writes in one millisecond keep their order.
            lastWrite = maxOf(System.currentTimeMillis(), lastWrite + 1)
            val stored = data.mapValues { (_, value) -> if (value is FieldValue) Date(lastWrite) else value }
            document = DocumentSnapshot(UUID.randomUUID().toString().replace("-", "").take(20), stored)
            collections.getOrPut(path) { ArrayList() }.add(document)
            listeners.filter { it.first.path == path }
        }
        toNotify.forEach { deliver(it.first, it.second) }
        return DocumentReference(document.id)
    }

    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = Pair(query, listener)
        synchronized(this) { listeners.add(entry) }
        deliver(query, listener)
        return ListenerRegistration { synchronized(this) { listeners.remove(entry) } }
    }

    private fun deliver(query: Query, listener: EventListener<QuerySnapshot>) {
        mainThread.post {
            val active = synchronized(this) { listeners.any { it.second === listener } }
            if (active) listener.onEvent(QuerySnapshot(query.run()), null)
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    internal val path: String,
    private val orderField: String? = null,
    private val direction: Direction = Direction.ASCENDING
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun orderBy(field: String, direction: Direction) = Query(store, path, field, direction)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>) = store.listen(this, listener)

    /** Documents without the order field are left out, as the real store does. */
    internal fun run(): List<DocumentSnapshot> {
        val field = orderField ?: return store.documents(path)
        @Suppress("UNCHECKED_CAST")
        val ascending = compareBy<DocumentSnapshot> { it.data!![field] as Comparable<Any> }
        return store.documents(path).filter { it.data!![field] != null }
            .sortedWith(if (direction == Direction.DESCENDING) ascending.reversed() else ascending)
    }
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path) {
    fun add(data: Map<String, Any?>): Task<DocumentReference> = Tasks.forResult(store.add(path, data))
}

class DocumentReference internal constructor(val id: String)

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?)

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FieldValue private constructor() {
    companion object {
        /** Replaced by the time of the write when the document is stored. */
        @JvmStatic
        fun serverTimestamp() = FieldValue()
    }
}

class FirebaseFirestoreException(message: String) : Exception(message)
