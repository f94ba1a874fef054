/*
 * Open base giving repos the SeedCallback result and error interface.
 */
package com.zenrivo.seedsdk.repo

import com.zenrivo.seedsdk.model.SeedError

open class BaseRepo {

    interface SeedCallback<T> {
        fun onSuccess(result: T)

        fun onError(error: SeedError)
    }
}
