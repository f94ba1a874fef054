package com.zenrivo.blackpearl.ui

import android.databinding.DataBinderMapper
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.databinding.MergedDataBinderMapper
import android.databinding.ViewDataBinding
import android.os.Looper
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ActivityHistoryBindingImpl
import com.zenrivo.blackpearl.databinding.CustomViewBindingImpl
import com.zenrivo.blackpearl.databinding.HandlerBinding
import com.zenrivo.blackpearl.databinding.MyInfoActivityBindingImpl
import com.zenrivo.blackpearl.databinding.RecordBinding
import org.robolectric.Shadows.shadowOf

/**
 * TEMPORARY, until com.zenrivo.blackpearl.DataBinderMapperImpl builds (it needs every screen's layouts):
 * binds this area's layouts with the classes that mapper names for them. Does nothing once it builds.
 */
object TestBindings : DataBinderMapper() {
    private val bindings = mapOf<Int, (DataBindingComponent?, View) -> ViewDataBinding>(
            R.layout.activity_history to ::ActivityHistoryBindingImpl, R.layout.item_history to ::RecordBinding,
            R.layout.view_delete_dialog to ::CustomViewBindingImpl, R.layout.activity_my_info to ::MyInfoActivityBindingImpl,
            R.layout.view_avatar_choose_dialog to ::HandlerBinding)

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) = bindings[layoutId]?.invoke(component, view)

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    fun install() {
        if (runCatching { Class.forName("com.zenrivo.blackpearl.DataBinderMapperImpl") }.isSuccess) return
        val merged = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper
        (MergedDataBinderMapper::class.java.getDeclaredField("mapperClassNames").apply { isAccessible = true }.get(merged) as MutableList<*>).clear()
        merged.addMapper(this)
    }
}

/** Lets network and database results reach the main looper until [done], for at most five seconds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The views of type [T] under this one, in layout order. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

fun View.tree(): List<View> = listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/** Runs [block] off the main thread (Room refuses it there) and returns its result. */
fun <T> io(block: () -> T): T = io.reactivex.Single.fromCallable(block).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
