/*
 * Holds the observable results that a news screen reads and the view model sets. There are
 * separate results for a news list and for further entries, an unread count, refresh and load-more
 * flags, trip info and error text.
 */
package com.ralredex.ebike.mvvm.ui.news

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel

class NewsVM : BaseViewModel() {
    //新闻列表
    val newsList = MutableResult<List<UserNewsInfo>>()

    val moreNewsList = MutableResult<List<UserNewsInfo>>()

    //未读数
    val unreadCount = MutableResult<Int>()

    //刷新状态
    val isRefreshing = MutableResult<Boolean>()

    // 加载更多状态
    val isLoadingMore = MutableResult<Boolean>()

    val tripInfo = MutableResult<SpecifiedTripInfo>()

    val errorMessage = MutableResult<String>()
}
