/*
 * Declares reading, observing, inserting and clearing the stored User.
 */
package com.zenrivo.blackpearl.persistence

import android.arch.lifecycle.LiveData

interface UserDao {
    fun getUser(): User?

    fun observeUser(): LiveData<User>

    fun insert(user: User)

    fun clear()

}
