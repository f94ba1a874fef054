/*
 * Backs the settings screen with a login repo that is built lazily, added to cleaners when first
 * created, and used for logout.
 */
package com.zenrivo.blackpearl.ui.setting

import com.zenrivo.blackpearl.repo.UserLoginRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel

class SettingViewModel : BaseViewModel() {
    private val userLoginLazy = lazy {
        UserLoginRepo().also { cleaners.add(it) }
    }

    private val userLoginRepo: UserLoginRepo by userLoginLazy

    fun logout() {
        userLoginRepo.logout()
    }
}
