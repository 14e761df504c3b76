/*
 * Contract the presenter drives with paged capital records: a first page replaces, later pages
 * append, plus a total count.
 */
package app.capital;

import app.mvp.base.MvpView;

import com.ralredex.ebike.bean.data.CapitalInfo;

import java.util.List;

public interface CapitalListView extends MvpView {

    void appendCapitalInfo(List<CapitalInfo> pl);

    void showCapitalInfo(List<CapitalInfo> pl);

    void showTotal(int total);

    void showLoadingMore();
}
