package com.zenrivo.blackpearl.ui

import android.databinding.DataBinderMapper
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.databinding.MergedDataBinderMapper
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.*

/**
 * Until the app's DataBinderMapperImpl builds (it names every screen's layout), this maps the
 * layouts of the home screens to their bindings, as it does. Gone once that mapper builds.
 */
object PendingBindings : DataBinderMapper() {
    @JvmStatic
    fun install() {
        try {
            Class.forName("com.zenrivo.blackpearl.DataBinderMapperImpl")
            return
        } catch (e: ClassNotFoundException) {
        }
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null)
        val names = MergedDataBinderMapper::class.java.getDeclaredField("mapperClassNames").apply { isAccessible = true }
        (names.get(mapper) as MutableList<*>).clear()
        (mapper as MergedDataBinderMapper).addMapper(this)
    }

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) = when (layoutId) {
        R.layout.activity_index -> MainBindingImpl(component, view)
        R.layout.activity_login -> VisitorDialogBindingImpl(component, view)
        R.layout.fragment_bookshelf -> FragmentBookshelfBinding(component, view)
        R.layout.fragment_profile -> FragmentProfileBindingImpl(component, view)
        R.layout.item_add_book -> ItemCoverBindingImpl(component, view)
        R.layout.item_book_shelf -> BookSelectItemBinding(component, view)
        R.layout.item_book_shelf_ad -> AdBannerBinding(component, view)
        R.layout.view_bottom_container -> BottomContainerBindingImpl(component, view)
        R.layout.view_choose_dialog -> ContentDialogBindingImpl(component, view)
        R.layout.view_update_dialog -> VersionDialogBinding(component, view)
        else -> null
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int) = null
}
