/*
 * Holds typed references to the children of the store list item layout. A binding is built either
 * by inflate, which creates the view, or by bind, which wraps an existing one. bind looks up each
 * required child in a fixed order and throws a NullPointerException naming the first missing ID,
 * so a returned binding never holds a null view. The root LinearLayout is stored twice, as root
 * and as containerLayout, and both point at the same object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

/**
 * 门店列表项布局 ViewBinding 类
 */
public final class CdbStoreItemLayoutBinding implements ViewBinding {
    /**
     * 根布局容器
     */
    @NonNull
    public final LinearLayout root;

    // 视图绑定字段
    @NonNull
    public final ImageView guideImage;       // 导航图标
    @NonNull
    public final ImageView scanImage;        // 扫码图标
    @NonNull
    public final View line;                  // 分割线
    @NonNull
    public final View lineSpace;             // 间距分割线
    @NonNull
    public final LinearLayout containerLayout; // 根布局本身
    @NonNull
    public final ImageView shopIcon;         // 门店图标
    @NonNull
    public final TextView addressText;       // 门店地址
    @NonNull
    public final AppTextView canBorrowCount;       // 可借数量
    @NonNull
    public final AppTextView canReturnCount;       // 可还数量
    @NonNull
    public final TextView distanceText;      // 距离信息
    @NonNull
    public final AppTextView nameText;             // 门店名称
    @NonNull
    public final TextView workTimeText;      // 工作时间

    /**
     * 构造方法：初始化根布局和所有视图字段
     */
    public CdbStoreItemLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView guideImage,
            @NonNull ImageView scanImage,
            @NonNull View line,
            @NonNull View lineSpace,
            @NonNull LinearLayout containerLayout,
            @NonNull ImageView shopIcon,
            @NonNull TextView addressText,
            @NonNull AppTextView canBorrowCount,
            @NonNull AppTextView canReturnCount,
            @NonNull TextView distanceText,
            @NonNull AppTextView nameText,
            @NonNull TextView workTimeText
    ) {
        // bind passes the same LinearLayout for rootView and containerLayout, so for bindings made
        // there root and containerLayout are one object.
        this.root = rootView;
        this.guideImage = guideImage;
        this.scanImage = scanImage;
        this.line = line;
        this.lineSpace = lineSpace;
        this.containerLayout = containerLayout;
        this.shopIcon = shopIcon;
        this.addressText = addressText;
        this.canBorrowCount = canBorrowCount;
        this.canReturnCount = canReturnCount;
        this.distanceText = distanceText;
        this.nameText = nameText;
        this.workTimeText = workTimeText;
    }

    /**
     * 获取根布局
     * @return 根布局 LinearLayout 实例
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * 加载布局并创建绑定实例（支持绑定到父布局）
     * @param inflater 布局加载器
     * @param parent 父布局容器，可为 null
     * @param attachToParent 是否将布局绑定到父容器
     * @return 绑定实例
     */
    @NonNull
    public static CdbStoreItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // 加载布局根视图
        View rootView = inflater.inflate(R.layout.cdb_store_item_layout, parent, false);

        // 如果需要绑定到父容器则添加视图
        if (attachToParent) {
            // Inflating with a parent but no attach lets the parent supply layout params; the view
            // is then added by hand. With attachToParent true, parent must be non-null, or this
            // call throws a NullPointerException.
            parent.addView(rootView);
        }

        // 绑定视图并返回绑定实例
        return bind(rootView);
    }

    /**
     * 绑定已存在的视图到 ViewBinding
     * @param rootView 已存在的根视图
     * @return 绑定实例
     * @throws NullPointerException 当缺少必需的子视图时抛出
     */
    @NonNull
    public static CdbStoreItemLayoutBinding bind(@NonNull View rootView) {
        // 逐视图绑定，任一视图缺失时跳出并抛出异常
        int viewId = R.id.iv_guide;
        // viewId is reassigned before each lookup, so when a lookup returns null the chain falls
        // through to the throw with viewId still holding that child's ID. For example, if
        // tv_address is absent, the message is "Missing required view with ID: " followed by
        // tv_address's resource name. findChildViewById searches the children of rootView and
        // their descendants, not rootView itself.
        ImageView guideImage = ViewBindings.findChildViewById(rootView, viewId);
        if (guideImage != null) {
            viewId = R.id.iv_scan;
            ImageView scanImage = ViewBindings.findChildViewById(rootView, viewId);
            if (scanImage != null) {
                viewId = R.id.line;
                View line = ViewBindings.findChildViewById(rootView, viewId);
                if (line != null) {
                    viewId = R.id.line_space;
                    View lineSpace = ViewBindings.findChildViewById(rootView, viewId);
                    if (lineSpace != null) {
                        // 容器布局即为根布局，直接关联
                        LinearLayout containerLayout = (LinearLayout) rootView;
                        // The cast just above throws ClassCastException when rootView is not a
                        // LinearLayout, before the remaining children are checked.
                        viewId = R.id.shop_icon;
                        ImageView shopIcon = ViewBindings.findChildViewById(rootView, viewId);
                        if (shopIcon != null) {
                            viewId = R.id.tv_address;
                            TextView addressText = ViewBindings.findChildViewById(rootView, viewId);
                            if (addressText != null) {
                                viewId = R.id.tv_can_borrow_count;
                                AppTextView canBorrowCount = ViewBindings.findChildViewById(rootView, viewId);
                                if (canBorrowCount != null) {
                                    viewId = R.id.tv_can_return_count;
                                    AppTextView canReturnCount = ViewBindings.findChildViewById(rootView, viewId);
                                    if (canReturnCount != null) {
                                        viewId = R.id.tv_distance;
                                        TextView distanceText = ViewBindings.findChildViewById(rootView, viewId);
                                        if (distanceText != null) {
                                            viewId = R.id.tv_name;
                                            AppTextView nameText = ViewBindings.findChildViewById(rootView, viewId);
                                            if (nameText != null) {
                                                viewId = R.id.tv_work_time;
                                                TextView workTimeText = ViewBindings.findChildViewById(rootView,
                                                        viewId);
                                                if (workTimeText != null) {
                                                    // All eleven lookups have succeeded at this point.
                                                    // The cast rootView fills both the root slot and the
                                                    // containerLayout slot.
                                                    return new CdbStoreItemLayoutBinding(
                                                            containerLayout,
                                                            guideImage,
                                                            scanImage,
                                                            line,
                                                            lineSpace,
                                                            containerLayout,
                                                            shopIcon,
                                                            addressText,
                                                            canBorrowCount,
                                                            canReturnCount,
                                                            distanceText,
                                                            nameText,
                                                            workTimeText
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after a lookup returned null. getResourceName turns the
        // numeric ID into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
