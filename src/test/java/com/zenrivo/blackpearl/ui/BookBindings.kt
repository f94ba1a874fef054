package com.zenrivo.blackpearl.ui

import android.databinding.DataBinderMapper
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.databinding.MergedDataBinderMapper
import android.databinding.ViewDataBinding
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.BookDetailBinding
import com.zenrivo.blackpearl.databinding.BookRecordItemBinding
import com.zenrivo.blackpearl.databinding.ContentTextBinding
import com.zenrivo.blackpearl.databinding.FragmentContentBindingImpl
import com.zenrivo.blackpearl.databinding.FragmentIntroduceBindingImpl
import com.zenrivo.blackpearl.databinding.MenuDialogBinding2
import com.zenrivo.blackpearl.databinding.ReadActivityBinding
import com.zenrivo.blackpearl.databinding.StatusBindingImpl

/**
 * Test fixture, only while the app's DataBinderMapperImpl (all 47 layouts) is not in the build yet:
 * maps the book screens' layouts to their bindings as that mapper does. Does nothing once it is.
 */
object BookBindings {
    fun install() {
        try {
            Class.forName("com.zenrivo.blackpearl.DataBinderMapperImpl")
            return
        } catch (e: ClassNotFoundException) {
        }
        val merged = DataBindingUtil::class.java.getDeclaredField("sMapper")
            .apply { isAccessible = true }.get(null) as MergedDataBinderMapper
        (MergedDataBinderMapper::class.java.getDeclaredField("mapperClassNames")
            .apply { isAccessible = true }.get(merged) as MutableList<*>).clear()
        merged.addMapper(Mapper())
    }

    private class Mapper : DataBinderMapper() {
        override fun getDataBinder(c: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            when (layoutId) {
                R.layout.activity_book_detail -> BookDetailBinding(c, view)
                R.layout.fragment_introduce -> FragmentIntroduceBindingImpl(c, view)
                R.layout.fragment_content -> FragmentContentBindingImpl(c, view)
                R.layout.item_content -> ContentTextBinding(c, view)
                R.layout.view_footer -> StatusBindingImpl(c, view)
                R.layout.activity_new_read -> ReadActivityBinding(c, view)
                R.layout.view_menu_dialog -> MenuDialogBinding2(c, view)
                R.layout.item_bookmark -> BookRecordItemBinding(c, view)
                else -> null
            }

        override fun getDataBinder(c: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null
    }
}
