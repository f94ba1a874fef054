/*
 * Result codes implementing IResultEnum, each pairing an integer code with an English message
 * returned by getCode and getMessage.
 */
package com.zenrivo.novel.server.api.vo

import com.zhexinit.ov.common.model.IResultEnum

/**
 * Codes 0 to 2 are general and 999 is the catch-all error; nothing here checks that codes are
 * unique, so a new entry needs a code not already taken.
 */
enum class ResultEnum(private val code: Int, private val message: String) :
    IResultEnum {

    Success(0, "ok"),
    ParamError(1, "param error"),
    RequestBusy(2, "server busy,please request later"),

    //业务上的
    BookOffShelf(100, "the novel is off shelf"),
    NovelExistShelf(101, "novel is already in shelf"),
    NovelNotExist(102, "novel is not exist"),
    VoteMax(103,"has voted for 3 times"),
    CheckinAlready(104, "has checked in today"),
    NotFinished(105, "has not finished"),
    HasFinished(106, "has finished"),
    StarsNotEnough(107, "stars not enough"),
    RemarkTooLong(108, "remark no long than 200"),
    DuplicateName(109, "duplicate name"),
    HasReceived(110, "has received"),
    NotVip(111, "not vip"),
    ChapterNotAvailable(112, "chapter not available"),
    SystemError(999, "Internal error");


    override fun getCode(): Int {
        return this.code
    }

    override fun getMessage(): String {
        return this.message
    }

    /**
     * Gives "code: 0 , message: ok" for Success rather than the constant's name.
     */
    override fun toString(): String {
        return "code: $code , message: $message"
    }
}
