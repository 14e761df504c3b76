/*
 * A quantity stepper for a shop cart row, with add and remove buttons around a count field. Taps
 * on add or remove never change the shown count. They only report the proposed value, the current
 * count plus or minus one, to the OnSelectChangeListener. The caller then pushes the accepted
 * value back through setCartData, the one place that stores limits and count and refreshes the
 * text and both buttons.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.AddRemoveLayoutListViewBinding;

import app.clicks.ThrottledClickListener;

import app.util5.Logger;

public class ShopCartARView5 extends LinearLayout  {

    /**
     * Set only by setCartData; before that call it is 0, so an early tap on add reports 1.
     */
    private int selectedNum;        // 已选数量
    private int stock;              // 库存数量
    private int maxNum = 50;       // 最大数量（默认 50）
    private Context context;
    private AddRemoveLayoutListViewBinding binding;
    private OnSelectChangeListener listener;

    public ShopCartARView5(Context context) {
        super(context);
        init(context, null);
    }

    public ShopCartARView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Logger.logTagged("shop","ShopCartARView3 --------->2");
        init(context, attrs);
    }

    public ShopCartARView5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** 增加数量 */
    private void increaseCount() {
        // Reports selectedNum + 1 without storing it or checking limits; the ceiling holds only
        // because updateAddButton makes the add button unclickable.
        if (listener!= null){
            listener.onIncrease(selectedNum+1);
        }
    }

    /** 减少数量 */
    private void decreaseCount() {
        if (listener!= null){
            // No floor check here; updateRemoveButton stops taps from arriving once the count is 1
            // or less.
            listener.onDecrease(selectedNum-1);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        binding = AddRemoveLayoutListViewBinding.inflate(LayoutInflater.from(context), this, false);

        bindListeners();

        addView(binding.getRoot());
    }

    /** 绑定点击事件 */
    private void bindListeners() {
        binding.flAdd.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                increaseCount();  // 调用方法实现加数量
            }
        });

        binding.flRemove.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                decreaseCount();
            }
        });

        binding.etCount.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                if (listener != null){
                    listener.onCountClick();
                }
            }
        });
        // Must follow setOnClickListener, which switches the view to clickable; setCartData turns
        // the count field on when stock exceeds 1.
        binding.etCount.setClickable(false);
    }

    /** 刷新加按钮可用状态 */
    private void updateAddButton() {
        Logger.logTagged("shop", "add当前剩余个数 ---------> " + stock);
        Logger.logTagged("shop", "add当前选择的个数 ---------> " + selectedNum);
        // The ceiling is the smaller of maxNum and stock: with maxNum 50, stock 3 and a count of
        // 3, 3 < 3 fails and add greys out.
        if (selectedNum < Math.min(maxNum, stock)) {
            binding.flAdd.setClickable(true);
            binding.ivAddIcon.setImageResource(R.drawable.shop_cart_add_true);
        } else {
            binding.flAdd.setClickable(false);
            binding.ivAddIcon.setImageResource(R.drawable.shop_cart_add_false);
        }
    }

    /** 刷新减按钮可用状态 */
    private void updateRemoveButton() {
        Logger.logTagged("shop", "re当前剩余个数 ---------> " + stock);
        Logger.logTagged("shop", "re当前选择的个数 ---------> " + selectedNum);
        // Removal is allowed only above 1, so taps cannot push the count below 1.
        if (selectedNum > 1) {
            binding.flRemove.setClickable(true);
            binding.ivRemoveIcon.setImageResource(R.drawable.shop_cart_remove_true);
        } else {
            binding.flRemove.setClickable(false);
            binding.ivRemoveIcon.setImageResource(R.drawable.shop_cart_remove_false);
        }
    }

    /** 刷新数量显示 */
    private void updateCountText() {
        binding.etCount.setText(String.valueOf(selectedNum));
    }

    /**
     * 外部设置商品数据
     * @param maxNum 最大数量
     * @param stock 库存数量
     * @param selectedNum 已选数量
     */
    public void  setCartData(int maxNum, int stock, int selectedNum) {
        Logger.logTagged("shop", "setCartData --------->");
        this.maxNum = maxNum;
        this.stock = stock;

        // Stock of 0 or 1 leaves nothing to choose, so the count field is disabled and made
        // unclickable.
        if (stock <= 1) {
            binding.etCount.setClickable(false);
            binding.etCount.setEnabled(false);
        } else {
            binding.etCount.setClickable(true);
            binding.etCount.setEnabled(true);
        }

        // A positive count is kept as given, even above stock; otherwise it becomes 1 with stock
        // or 0 without. For example, (50, 5, 0) gives 1, and (50, 0, 0) gives 0 with both buttons
        // off.
        if (selectedNum > 0) {
            this.selectedNum = selectedNum;
        } else {
            if (this.stock <= 0) {
                this.selectedNum = 0;
            } else {
                this.selectedNum = 1;
            }
        }

        updateCountText();  // 数量
        updateRemoveButton(); // 减按钮
        updateAddButton();  // 加按钮
    }

    public void setmOnSelectChangeListener(OnSelectChangeListener listener){
        this.listener = listener;
    }
    /**
     * onIncrease and onDecrease receive the proposed count, not a stored one.
     */
    public interface OnSelectChangeListener {
        void onIncrease(int num);
        void onDecrease(int num);
        void onCountClick();
    }

}
