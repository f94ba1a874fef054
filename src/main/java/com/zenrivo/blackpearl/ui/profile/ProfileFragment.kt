/*
 * Shows the profile screen. The fragment binds FragmentProfileBinding to itself and shows either
 * the user's name or a login prompt, following a database LiveData of the stored user that is
 * observed from onCreateView. A separate AppData status flag, observed in observeViewModel, shows
 * or hides the red dot. Each navigation method only builds an Intent and starts an activity. For
 * My Info, a visitor flag in SharedPrefs decides whether the screen opens directly or the user is
 * sent to login first.
 */
package com.zenrivo.blackpearl.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivo.blackpearl.databinding.FragmentProfileBinding
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.User
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.feedback.FeedbackActivity
import com.zenrivo.blackpearl.ui.history.HistoryActivity
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity
import com.zenrivo.blackpearl.ui.setting.SettingActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.autoCleared
import com.zenrivo.iqfun.util.DataNameUtil

class ProfileFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before either observer is registered, and every visibility change
     * in this fragment goes through it.
     */
    var binding by autoCleared<FragmentProfileBinding>()

    override fun observeViewModel() {
        super.observeViewModel()
        AppData.statusLiveData.observe(this,android.arch.lifecycle.Observer {
            // A null status leaves the red dot as it is; true shows it and false removes it from
            // the layout.
            if(it != null) {
                if(it){
                    binding.imgRedDot.visibility = View.VISIBLE
                }else{
                    binding.imgRedDot.visibility = View.GONE
                }
            }

        })
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProfileBinding.inflate(inflater)
        // Passes this fragment into the binding as a layout variable, next to the user set later
        // by the user observer.
        binding.setFragment(this)
        binding.lifecycleOwner = this

        observeUserInfo()
        return binding.root
    }

    fun openHistory() {
        startActivity(Intent(activity, HistoryActivity::class.java))
    }

    fun openSettings() {
        startActivity(Intent(activity, SettingActivity::class.java))
    }

    fun web(){
        val uri = Uri.parse("http://public.novel.example/PrivacyPolicy.html")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        AndroidUtil.startActivitySafely(context,intent)
    }

    fun openMyInfo() {
        // A visitor cannot open their info screen. The visitor is sent to login instead, tagged
        // with the profile-info analytics source and with visitorEnable set to false.
        if (SharedPrefs.getBooleanPref(context, "isVisitor")) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DataNameUtil.AnalyticsKeys.sourceKey(), DataNameUtil.AnalyticsKeys.profileMyInfo())
            intent.putExtra("visitorEnable", false)
            startActivity(intent)
        } else {
            startActivity(Intent(activity, MyInfoActivity::class.java))
        }
    }

    fun openFeedback() {
        startActivity(Intent(activity, FeedbackActivity::class.java))
    }

    fun openLogin() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(DataNameUtil.AnalyticsKeys.sourceKey(), DataNameUtil.AnalyticsKeys.profileLogin())
        intent.putExtra("visitorEnable", false)
        startActivity(intent)
    }

    private fun observeUserInfo() {
        BPDatabase.database.userDao().observeUser()
                .observe(viewLifecycleOwner, android.arch.lifecycle.Observer<User> { user ->
                    if (user == null) {
                        binding.tvName.visibility = View.GONE
                        binding.tvLogin.visibility = View.VISIBLE
                    } else {
                        binding.tvName.visibility = View.VISIBLE
                        binding.tvLogin.visibility = View.GONE
                    }
                    // The user is handed to the binding in both branches, including when it is
                    // null.
                    binding.setUserInfo(user)
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageName() = "ProfileFragment"
}
