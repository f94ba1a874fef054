/*
 * Process-wide static holders: the API base address, an in-memory novel list and LiveData channels
 * that any component can post to or observe. Their values live only as long as the process.
 */
package com.zenrivo.blackpearl.util;

import android.arch.lifecycle.MutableLiveData;

import com.zenrivo.novel.server.api.vo.AppVo;
import com.zenrivo.novel.server.api.vo.NovelVo;

import java.util.ArrayList;
import java.util.List;

public class AppData {
    public static String getApiBaseUrl() {
        return "https://novel-api.example";
    }

    public static List<NovelVo> novelList = new ArrayList<>();
    public static MutableLiveData<Boolean> statusLiveData = new MutableLiveData<Boolean>();
    public static MutableLiveData<AppVo> appLiveData = new MutableLiveData<AppVo>();
    public static MutableLiveData<kotlin.Unit> infoLiveData = new MutableLiveData<>();

}
