package com.ralredex.ebike.mvp;

/**
 * Description: 空白页面
 */
public interface EmptyView extends MvpView{

}
