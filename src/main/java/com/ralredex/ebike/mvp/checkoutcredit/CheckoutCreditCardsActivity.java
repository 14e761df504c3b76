/*
 * Lists the user's saved payment cards and lets them pick one to remove after a confirmation
 * dialog. initView builds the list and onPageReady asks the presenter for cards. The presenter
 * then calls back showCards or onQueryFailed. A card selected in the adapter is held in cardId
 * until the dialog's OK passes it to the presenter, and onBindSuccess reloads the list afterwards.
 * A one-time tip stays visible until the user taps its underlined text, and that choice is stored
 * through PhoneStorageHelper.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.CheckoutCreditCardAdapter;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.databinding.ActivityCheckoutCreditCardsBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.utils.RecycleViewDivider;

import java.util.ArrayList;

import app.cardpay.CheckoutCardPresenter;
import app.cardpay.CheckoutCardView;

import app.clicks.ThrottledClickListener;

import app.dialog.CloseLockDialog;

import app.settings.PhoneStorageHelper;

import app.util5.StatusBarUtils;

public class CheckoutCreditCardsActivity
        extends MvpVbActivity<CheckoutCardPresenter, ActivityCheckoutCreditCardsBinding>
        implements CheckoutCardView {

    public CheckoutCreditCardAdapter cardAdapter;
    public ArrayList<CheckoutCardInfo> cards = new ArrayList<>();
    public CloseLockDialog deleteDialog;
    /**
     * Shared between the adapter callback and the dialog: set on selection, read only when OK is
     * pressed.
     */
    public String cardId;

    @Override
    public void initView() {
        setupUnderlineText();
        initRecyclerView();
    }

    @Override
    public void onPageReady() {
        // The tip's visibility is set before the request, so it does not depend on whether the
        // card query succeeds.
        updateTipVisibility();
        presenter.loadCards();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        binding.recyclerViewCoList.setLayoutManager(layoutManager);

        float dividerHeight = getResources().getDimension(R.dimen.dp_2);
        int dividerColor = ContextCompat.getColor(hostActivity, R.color.tra);
        RecycleViewDivider divider = new RecycleViewDivider((int) dividerHeight, dividerColor);
        // No divider is drawn after the final card.
        divider.setSkipLast(true);
        binding.recyclerViewCoList.addItemDecoration(divider);
        cardAdapter = new CheckoutCreditCardAdapter(hostActivity);
        binding.recyclerViewCoList.setAdapter(cardAdapter);
        cardAdapter.setOnClickContentOrMenuListener(new CheckoutCreditCardAdapter.ContentOrMenuListener() {
            @Override
            public void onCardIdSelected(String selectedCardId) {
                // Empty or null ids are ignored, so no dialog opens without a card to act on.
                if (!TextUtils.isEmpty(selectedCardId)) {
                    cardId = selectedCardId;
                    requestDeleteDialog();
                }
            }
        });
    }


    @Override
    public void onBindSuccess() {
        // After the presenter reports success, the whole list is fetched again rather than edited
        // locally.
        presenter.loadCards();
    }

    @Override
    public void showCards(ArrayList<CheckoutCardInfo> list) {
        if (list != null && !list.isEmpty()) {
            binding.recyclerViewCoList.setVisibility(View.VISIBLE);
            binding.llNoContentCoList.setVisibility(View.GONE);
            // The list is copied into cards, which the adapter and onQueryFailed both rely on.
            cards.clear();
            cards.addAll(list);
            if (cardAdapter != null) cardAdapter.setCards(cards);
        } else {
            // An empty or null result only swaps in the empty view and leaves cards untouched.
            binding.recyclerViewCoList.setVisibility(View.GONE);
            binding.llNoContentCoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onQueryFailed() {
        // A failed query keeps showing the last loaded cards if there are any; otherwise the empty
        // view is shown.
        if (cards.isEmpty()) {
            binding.recyclerViewCoList.setVisibility(View.GONE);
            binding.llNoContentCoList.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewCoList.setVisibility(View.VISIBLE);
            binding.llNoContentCoList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter can be null if creation never ran, so release is guarded.
        if (presenter != null) {
            presenter.release();
        }
    }

    private void setupUnderlineText() {
        binding.tvGotCoList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public final void requestDeleteDialog() {
        // The dialog is built once and reused, so its listener always sends the cardId current at
        // the moment OK is tapped.
        if (deleteDialog != null){
            deleteDialog.show();
            return;
        }
        deleteDialog = new CloseLockDialog().build(hostActivity, new CloseLockDialog.CloseLockListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                presenter.bindCard(cardId);
            }
        }).setMessage(getString(R.string.common_text_deletepaymenttip))
                .setCancelText(getString(R.string.common_btn_cancel))
                .setOkText(getString(R.string.common_btn_confirm))
                .setCancelable(true)
                .show();

    }

    @Override
    @Nullable
    public CheckoutCardPresenter createPresenter() {
        return new CheckoutCardPresenter(this);
    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void initData() {
        binding.tvGotCoList.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                binding.llTipCoList.setVisibility(View.GONE);
                // Stored so updateTipVisibility keeps the tip hidden on later visits.
                PhoneStorageHelper.setCreditDeleteGot(true);
            }
        });
    }

    public final void updateTipVisibility() {
        boolean isGot = PhoneStorageHelper.isCreditDeleteGot();
        binding.llTipCoList.setVisibility(isGot ? View.GONE : View.VISIBLE);
    }

    @Override
    public ActivityCheckoutCreditCardsBinding createViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityCheckoutCreditCardsBinding.inflate(layoutInflater);
    }
}
