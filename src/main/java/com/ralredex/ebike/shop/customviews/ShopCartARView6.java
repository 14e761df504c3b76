/*
 * A quantity stepper for the cart detail screen that keeps its own count. Taps on add and remove
 * change selectedNum in place, then refresh the text and both buttons, and the caller reads the
 * result with getSelectNum. setCartData seeds the limits and the starting count, and it must run
 * before the buttons reflect any limit. Upper and lower bounds are kept only by making the add or
 * remove button unclickable once the count reaches them.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.AddRemoveCartDetailLayoutBinding;

import app.clicks.ThrottledClickListener;

import app.util5.Logger;

public class ShopCartARView6 extends LinearLayout {

    /**
     * Changed by setCartData and by each add or remove tap; read back through getSelectNum.
     */
    private int selectedNum;        // 已选数量
    private int stock;              // 库存数量
    private int maxNum = 50;       // 最大数量（默认 50）
    private Context context;
    private AddRemoveCartDetailLayoutBinding binding;
    private OnSelectChangeListener listener; // 从不赋值，始终为 null

    public ShopCartARView6(Context context) {
        super(context);
        init(context, null);
    }

    public ShopCartARView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShopCartARView6(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** 增加数量 */
    private void increaseCount() {
        // No bound check here: updateAddButton below disables add once the count reaches
        // min(maxNum, stock). With stock 3 and a count of 2, one tap gives 3, which turns remove
        // on and add off.
        selectedNum++;

        updateCountText();

        updateRemoveButton(); // 重新刷新减按钮的可用状态
        updateAddButton();
    }

    /** 减少数量 */
    private void decreaseCount() {
        // Relies on remove being unclickable at 1 or less, so taps stop at 1; from 2, one tap
        // gives 1 and greys remove out.
        selectedNum--;
        updateCountText();

        updateRemoveButton(); // 重新刷新减按钮的可用状态
        updateAddButton();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        binding = AddRemoveCartDetailLayoutBinding.inflate(LayoutInflater.from(context), this, false);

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

        binding.tvCount.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                if (listener != null){
                    listener.onCountClick();
                }
            }
        });
        // Placed after setOnClickListener, which makes the view clickable; setCartData re-enables
        // the count field when stock exceeds 1.
        binding.tvCount.setClickable(false);
        Logger.logTagged("shop", "setCartData ---------> " + "33333333333333333");
    }

    public int getSelectNum(){
        return selectedNum;
    }

    /** 刷新加按钮可用状态 */
    private void updateAddButton() {
        Logger.logTagged("shop", "add当前剩余个数 ---------> " + stock);
        Logger.logTagged("shop", "add当前选择的个数 ---------> " + selectedNum);
        // The ceiling is min(maxNum, stock); with maxNum 50 and stock 0, even a count of 0 leaves
        // add off.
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
        // Only counts above 1 can go down, and this is the only lower bound the taps have.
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
        binding.tvCount.setText(String.valueOf(selectedNum));
    }

    /**
     * 外部设置商品数据
     * @param maxNum 最大数量
     * @param stock 库存数量
     * @param selectedNum 已选数量
     */
    public void  setCartData(int maxNum, int stock, int selectedNum) {
        Logger.logTagged("shop", "setCartData ---------> " +"最大数量："+ maxNum +" ; 库存："+ stock +" ; 选中个数："+ selectedNum );
        this.maxNum = maxNum;
        this.stock = stock;

        // Stock of 0 or 1 disables the count field and makes it unclickable.
        if (stock <= 1) {
            Logger.logTagged("shop", "setCartData ---------> " + "11111111111");
            binding.tvCount.setClickable(false);
            binding.tvCount.setEnabled(false);
        } else {
            Logger.logTagged("shop", "setCartData ---------> " + "22222222222");
            binding.tvCount.setClickable(true);
            binding.tvCount.setEnabled(true);
        }

        // A positive count is taken as given, without clamping to stock. Otherwise it becomes 1
        // when stock is positive and 0 when it is not, e.g. (50, 4, 0) gives 1 with remove off and
        // add on.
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
    }
    /**
     * Only onCountClick is declared, so count changes made by the buttons are not pushed out and
     * must be read with getSelectNum.
     */
    public interface OnSelectChangeListener {
        void onCountClick();
    }

}
