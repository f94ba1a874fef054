/*
 * Lists reading history in a RecyclerView and lets the user delete one entry or clear them all.
 * The displayed list comes only from a database query observed against this activity's lifecycle.
 * Deletions go through HistoryViewModel, which writes to the database and does not touch the
 * adapter. The screen updates only when the observed query emits a new list. Both deletions ask
 * for confirmation in a dialog first.
 */
package com.zenrivo.blackpearl.ui.history

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ActivityHistoryBinding
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.customview.ChooseDialog
import com.zenrivo.blackpearl.ui.customview.DeleteDialog
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.iqfun.util.ViewModelUtil

class HistoryActivity : BaseActivity(), HistoryAdapter.OnItemLongClickListener {
  private lateinit var binding: ActivityHistoryBinding

  private lateinit var adapter: HistoryAdapter

  /**
   * Created on first access through ViewModelUtil, so the same HistoryViewModel instance is used
   * for every call below.
   */
  override val viewModel by lazy { ViewModelUtil.get(this, HistoryViewModel::class.java) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityHistoryBinding.inflate(layoutInflater)
    // Lets LiveData expressions in the layout binding update while this activity is active.
    binding.setLifecycleOwner(this)
    setContentView(binding.root)
    adapter = HistoryAdapter()
    binding.recyclerView.adapter = adapter
    // The adapter reports long presses back here, where the delete confirmation is handled.
    adapter.listener = this
  }

  /**
   * Reads the "isVisitor" preference once, when observation starts. It observes observeRecent when
   * the flag is true and observeAll otherwise. Each non-null emission replaces the adapter's
   * contents completely: the items are cleared, then the new list is appended. A null emission
   * leaves the current list in place.
   */
  override fun observeViewModel() {
    super.observeViewModel()
    if (SharedPrefs.getBooleanPref(MyApplication.instance, "isVisitor")) {
      BPDatabase.database.historyDao().observeRecent().observe(this, Observer{ list ->
        if (list != null) {
          adapter.clearItems()
          adapter.appendItems(list, false)
        }
      })
    } else {
      BPDatabase.database.historyDao().observeAll().observe(this, Observer { list ->
        if (list != null) {
          adapter.clearItems()
          adapter.appendItems(list, false)
        }
      })
    }

  }

  /**
   * Deletes only after the user confirms. The removed row disappears only when the observed query
   * emits again.
   */
  override fun onItemLongClick(history: History) {
    val dialog = DeleteDialog(this)
    dialog.listener = object : DeleteDialog.OnDeleteListener {
      override fun onConfirm() {
        viewModel.deleteHistory(history)
      }
    }
    dialog.show()
  }

  /**
   * Click handler wired from the layout. The dialog's positive button is labelled with the clean
   * string and its negative button with cancel.
   */
  fun clean(view: View) {
    val tip = AndroidUtil.getStringRes(R.string.history_delete_tip)
    val cancel = AndroidUtil.getStringRes(R.string.cancel)
    val delete = AndroidUtil.getStringRes(R.string.clean)
    val dialog = ChooseDialog(context = this, title = tip, positiveText = delete, negativeText = cancel)
    dialog.listener = object : ChooseDialog.OnChooseListener {
      override fun onChosen(which: Int) {
        // Only a choice value of 1 clears the history; any other value does nothing.
        if (which == 1) {
          viewModel.clearHistory()
        }
      }
    }
    dialog.show()
  }
}
