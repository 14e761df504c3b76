/*
 * Callbacks for a paged record list: replace on the first page, append on later ones, plus total
 * count and load-more control.
 */
package com.ralredex.ebike.mvp.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface ChargeView extends MvpView {
    void getNewsList(List<CapitalInfo> capitalInfoList);


    void addMoreNewsList(List<CapitalInfo> capitalInfoList);

    void hideLoadMore();

    void setAllItemCount(int total);

}
