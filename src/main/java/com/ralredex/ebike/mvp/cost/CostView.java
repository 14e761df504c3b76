/*
 * Callbacks the cost presenter drives: replace the list, append a later page, hide load-more, set
 * the total count.
 */
package com.ralredex.ebike.mvp.cost;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface CostView extends MvpView {

    void getNewsList(List<CapitalInfo> capitalInfoList);

    void addMoreNewsList(List<CapitalInfo> capitalInfoList);

    void hideLoadMore();

    void setAllItemCount(int count);
}
