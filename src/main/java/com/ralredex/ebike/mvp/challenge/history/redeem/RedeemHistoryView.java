/*
 * Callbacks the redeem-history presenter drives: replace or append a page of records, set the
 * total count, end load-more, and report a failed first-page load.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface RedeemHistoryView extends MvpView {
    void getHistoryList(List<RedeemHistoryBean> result);
    void setAllItemCount(int count);
    void addMoreHistoryList(List<RedeemHistoryBean> result);
    void hideLoadMore();
    void failOtherReason();
}
