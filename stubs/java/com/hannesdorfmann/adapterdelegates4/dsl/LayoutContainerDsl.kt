// Stand-in for adapterdelegates4's kotlin-dsl-layoutcontainer artifact, which no registry here serves:
// the DSL that the journey list delegates call, built on the served adapterdelegates4 core.
package com.hannesdorfmann.adapterdelegates4.dsl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

inline fun <reified I : T, T> adapterDelegateLayoutContainer(
    @LayoutRes layout: Int,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean = { item, _, _ -> item is I },
    noinline block: AdapterDelegateLayoutContainerViewHolder<I>.() -> Unit
): AdapterDelegate<List<T>> = DslLayoutContainerListAdapterDelegate(layout, on, block)

class DslLayoutContainerListAdapterDelegate<I : T, T>(
    private val layout: Int,
    private val on: (item: T, items: List<T>, position: Int) -> Boolean,
    private val block: AdapterDelegateLayoutContainerViewHolder<I>.() -> Unit
) : AdapterDelegate<List<T>>() {

    override fun isForViewType(items: List<T>, position: Int): Boolean = on(items[position], items, position)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = AdapterDelegateLayoutContainerViewHolder<I>(
            LayoutInflater.from(parent.context).inflate(layout, parent, false))
        holder.block()
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val vh = holder as AdapterDelegateLayoutContainerViewHolder<I>
        vh.currentItem = items[position]
        vh.bindBlock?.invoke(payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as AdapterDelegateLayoutContainerViewHolder<*>).recycledBlock?.invoke()
    }
}

/**
 * Unlike the library's holder, this one does not implement LayoutContainer and has no getString or
 * getColor helpers.
 */
class AdapterDelegateLayoutContainerViewHolder<T>(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    internal var currentItem: Any? = null
    internal var bindBlock: ((payloads: List<Any>) -> Unit)? = null
    internal var recycledBlock: (() -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    val item: T
        get() = currentItem as T

    val context: Context = containerView.context

    fun <V : View> findViewById(@IdRes id: Int): V = containerView.findViewById<V>(id) as V

    /**
     * A second call replaces the first bind block, where the library throws.
     */
    fun bind(block: (payloads: List<Any>) -> Unit) {
        bindBlock = block
    }

    fun onViewRecycled(block: () -> Unit) {
        recycledBlock = block
    }
}
