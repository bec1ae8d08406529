package de.solvaren.solvaren.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment's view binding, dropped when the fragment's view is destroyed. */
fun <T : Any> Fragment.fragmentBinding(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        private var binding: T? = null

        init {
            viewLifecycleOwnerLiveData.observe(this@fragmentBinding) { owner ->
                // The view's ON_DESTROY comes before the fragment's onDestroyView, which may still
                // use the binding, so it is dropped once that has run.
                owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) Handler(Looper.getMainLooper()).post { binding = null }
                })
            }
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding ?: throw IllegalStateException("${property.name} is read outside the view's lifetime")

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            binding = value
        }
    }
