package com.zenrivo.blackpearl.persistence

/**
 * Basic user info.
 */
data class User(
        val id: Long,
        val name: String,              //nickname
        val portrait: String,          //portrait url
        val gender: String
)
