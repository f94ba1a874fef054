/*
 * Retrofit interface for novel content. Every call POSTs a RequestBean to a path under novel/ and
 * returns an RxJava Observable of ResponseBean. The payload type selects the lookup: a bare Long
 * addresses a single novel, chapter, author or share target. PagerQuery adds paging and carries
 * Void when there is no filter, or a Long or String when there is one. SortPagerQuery adds
 * ordering for the chapter list. A Void payload sends only the RequestBean wrapper.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.query.ChapterReportQuery
import com.zenrivo.novel.server.api.query.NovelVoteQuery
import com.zenrivo.novel.server.api.vo.AuthorNovelVo
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelShareVo
import com.zenrivo.novel.server.api.vo.NovelTypeVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.novel.server.api.vo.VoteConfigVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import com.zhexinit.ov.common.query.PagerQuery
import com.zhexinit.ov.common.query.SortPagerQuery

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Method names do not always match their paths: getChapters posts to novel/getChapterList and
 * getNovelTypes to novel/getNovelTypeList. Search by the path string when tracing a server
 * endpoint. reportChapter and voteNovel return only the ResponseBean wrapper, with no data type.
 */
interface NovelService {

    /**
     * 获取推荐小说
     */
    @POST("novel/getRecommend")
    fun getRecommend(@Body request: RequestBean<PagerQuery<Void>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * 获取小说详情
     */
    @POST("novel/getNovelById")
    fun getNovelById(@Body request: RequestBean<Long>): Observable<ResponseBean<NovelVo>>

    /**
     * 获取章节信息
     */
    @POST("novel/getChapterList")
    fun getChapters(@Body request: RequestBean<SortPagerQuery<Long>>): Observable<ResponseBean<List<ChapterVo>>>

    /**
     * 获取小说信息
     */
    @POST("novel/getStarNovel")
    fun getStarNovel(@Body request: RequestBean<PagerQuery<Void>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * 获取分类信息
     */
    @POST("novel/getNovelTypeList")
    fun getNovelTypes(@Body request: RequestBean<Void>): Observable<ResponseBean<List<NovelTypeVo>>>

    /**
     * 获取小说
     */
    @POST("novel/getAll")
    fun getAll(@Body request: RequestBean<PagerQuery<Long>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * 通过关键词获取等小说
     */
    @POST("novel/getAllByKey")
    fun getAllByKey(@Body request: RequestBean<PagerQuery<String>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * 获取作者的小说
     */
    @POST("novel/getNovelByAuthor")
    fun getNovelByAuthor(@Body request: RequestBean<Long>): Observable<ResponseBean<AuthorNovelVo>>

    /**
     * 获取章节信息
     */
    @POST("novel/getChapterById")
    fun getChapterById(@Body request: RequestBean<Long>): Observable<ResponseBean<ChapterVo>>

    /**
     * 获取投票配置
     */
    @POST("novel/getVoteConfig")
    fun getVoteConfig(@Body request: RequestBean<Void>): Observable<ResponseBean<List<VoteConfigVo>>>

    /**
     * 获取小说分享信息
     */
    @POST("novel/getShareNovelInfo")
    fun getShareNovelInfo(@Body request: RequestBean<Long>): Observable<ResponseBean<NovelShareVo>>

    /**
     * 章节举报
     */
    @POST("novel/reportChapter")
    fun reportChapter(@Body request: RequestBean<ChapterReportQuery>): Observable<ResponseBean<Void>>

    /**
     * 小说投票
     */
    @POST("novel/voteNovel")
    fun voteNovel(@Body request: RequestBean<NovelVoteQuery>): Observable<ResponseBean<Void>>
}
