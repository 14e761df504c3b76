/*
 * Shows the user's saved credit cards in a list, or an add-card panel in its place when there are
 * none. The presenter fetches cards once the route is ready, and its load, delete and modify
 * success callbacks all feed the list through updateCreditList. Cards returned by the add-card
 * screen, launched with request code 20001, take the same path through onActivityResult. Tapping a
 * card's menu asks to confirm deletion, and tapping its content asks to make it the default; both
 * dialogs act on selectedCardNo, which each tap overwrites before the dialog shows. The adapter
 * and the list footer are built on the first non-empty update and reused after that.
 */
package com.ralredex.ebike.mvp.paymethod;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.ArrayList;
import java.util.List;

import adapters.CreditCardAdapter;

import app.dialog.CloseLockDialog;

import app.util5.Logger;
import app.util5.StatusBarUtils;

import creditcard.CreditCardPresenter;
import creditcard.CreditCardView;

public class PaymentMethodsCustomActivity extends MvpActivity<CreditCardPresenter> implements CreditCardView {
    public ListView creditListView;
    public LinearLayout addCreditCardLayout;
    public CreditCardAdapter creditAdapter;
    /**
     * Backing list handed to the adapter once; later updates clear and refill this same instance
     * instead of replacing it.
     */
    public ArrayList<CreditCardInfo> creditCards = new ArrayList<>();
    public CloseLockDialog deleteDialog;
    /**
     * Card number from the most recent menu or content tap, read by both dialogs when confirmed;
     * empty until a card is tapped.
     */
    public String selectedCardNo = "";
    public CloseLockDialog priorityDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_methods_custom;
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void initViewData() {
        addCreditCardLayout = findViewById(R.id.ll_add_credit_card);
        creditListView = findViewById(R.id.list_view_credit);
    }

    @Override
    public void setupListeners() {
        addCreditCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 20001: request code for adding a credit card
                startActivityForResultIfExists(CreditCardInfoCustomActivity.class, null, 20001);
            }
        });
    }

    @Override
    public void onRouteReady() {
        // First fetch of the card list; the results arrive in onLoadCardsSuccess.
        presenter.loadCards();
    }

    @Nullable
    @Override
    public CreditCardPresenter createPresenter() {
        return new CreditCardPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add-card screen started with 20001 and finished with RESULT_OK are
        // handled; a cancelled result, another code or null data leaves the screen unchanged and
        // logs nothing.
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<CreditCardInfo> creditList = data.getParcelableArrayListExtra("credit_list");
                // A non-empty returned list replaces the shown cards, while a null or empty one
                // switches back to the add-card panel.
                if (creditList != null && !creditList.isEmpty()) {
                    addCreditCardLayout.setVisibility(View.GONE);
                    creditListView.setVisibility(View.VISIBLE);
                    updateCreditList(creditList);
                } else {
                    addCreditCardLayout.setVisibility(View.VISIBLE);
                    creditListView.setVisibility(View.GONE);
                }

                Logger.logTagged("credit", "获取信用卡列表----------" + (creditList == null ? 0 : creditList.size()));
            }
        }
    }

    /**
     * Copies the given cards into creditCards rather than keeping the caller's list. The first
     * call builds the adapter, footer and tap listener; later calls only pass the refreshed list
     * to the existing adapter.
     */
    public final void updateCreditList(ArrayList<CreditCardInfo> creditList) {
        creditCards.clear();
        creditCards.addAll(creditList);
        if (creditAdapter == null) {
            creditAdapter = new CreditCardAdapter(hostActivity, creditCards);
            // The footer is a second way into the same add-card screen with the same request code,
            // so its result also comes back through onActivityResult.
            View footView = View.inflate(hostActivity, R.layout.foot_credit_card, null);
            LinearLayout addCardFootLayout = footView.findViewById(R.id.ll_add_credit_card_foot);
            addCardFootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResultIfExists(CreditCardInfoCustomActivity.class, null, 20001);
                }
            });
            // The footer is added before setAdapter, the order that older ListView versions
            // require.
            creditListView.addFooterView(footView);

            creditListView.setAdapter(creditAdapter);
            // Both handlers store the card number before opening a dialog, because the dialogs
            // read selectedCardNo when confirmed rather than the argument they were opened with.
            creditAdapter.setOnClickContentOrMenuListener(new CreditCardAdapter.OnCardActionListener() {
                @Override
                public void onMenuClick(String cardNo) {
                    selectedCardNo = cardNo;
                    showDeleteDialog(cardNo);
                }

                @Override
                public void onContentClick(String value) {
                    selectedCardNo = value;
                    showPriorityDialog(selectedCardNo);
                }
            });
        } else {
            creditAdapter.updateCards(creditCards);
        }
    }

    public final void showDeleteDialog(String cardNo) {
        // The dialog is built once and reused. Because onOk reads selectedCardNo, a reused
        // dialog still acts on the card tapped most recently.
        if (deleteDialog != null) {
            deleteDialog.show();
            return;
        }
        deleteDialog = new CloseLockDialog().build(hostActivity, new CloseLockDialog.CloseLockListener() {
            @Override
            public void onOk() {
                presenter.deleteCard(selectedCardNo);
            }

            @Override
            public void onCancel() {

            }
        }).setMessage(getString(R.string.common_text_deletepaymenttip))
                .setCancelText(getString(R.string.common_btn_cancel))
                .setOkText(getString(R.string.common_btn_confirm))
                .setCancelable(true).show();
    }

    /**
     * Uses the same build-once pattern as showDeleteDialog; confirming asks the presenter to make
     * selectedCardNo the default card.
     */
    public final void showPriorityDialog(String cardNo) {
        if (priorityDialog != null) {
            priorityDialog.show();
            return;
        }
        priorityDialog = new CloseLockDialog().build(hostActivity, new CloseLockDialog.CloseLockListener() {
            @Override
            public void onOk() {
                presenter.setDefaultCard(selectedCardNo);
            }

            @Override
            public void onCancel() {

            }
        }).setMessage(getString(R.string.common_text_changepripaytips))
                .setCancelText(getString(R.string.common_btn_cancel))
                .setOkText(getString(R.string.common_btn_confirm))
                .setCancelable(true).show();

    }

    @Override
    public void onLoadCardsSuccess(List<CreditCardInfo> data) {
        // A null or empty result shows the add-card panel; otherwise the list becomes visible and
        // is refilled.
        if (data == null || data.isEmpty()) {
            addCreditCardLayout.setVisibility(View.VISIBLE);
            creditListView.setVisibility(View.GONE);
        } else {
            addCreditCardLayout.setVisibility(View.GONE);
            creditListView.setVisibility(View.VISIBLE);
            updateCreditList((ArrayList<CreditCardInfo>) data);
        }
    }

    @Override
    public void onLoadCardsFailed() {
    }

    @Override
    public void onDeleteCardSuccess(List<CreditCardInfo> data) {
        // The non-empty branch keeps the current visibility and only refills the list; an empty
        // result falls back to the add-card panel.
        if (data == null || data.isEmpty()) {
            addCreditCardLayout.setVisibility(View.VISIBLE);
            creditListView.setVisibility(View.GONE);
        } else {
            updateCreditList((ArrayList<CreditCardInfo>) data);
        }
    }

    @Override
    public void onDeleteCardFailed() {
    }

    @Override
    public void onModifyCardSuccess(List<CreditCardInfo> data) {
        // Handled the same way as a delete result: refill when cards remain, otherwise show the
        // add-card panel.
        if (data == null || data.isEmpty()) {
            addCreditCardLayout.setVisibility(View.VISIBLE);
            creditListView.setVisibility(View.GONE);
        } else {
            updateCreditList((ArrayList<CreditCardInfo>) data);
        }
    }

    @Override
    public void onModifyCardFailed() {

    }

    @Override
    public void onAddCardSuccess(ResultDataPageVo<List<CreditCardInfo>> data) {

    }

    @Override
    public void showWarning(String warningMsg) {

    }

    @Override
    public void onAddCardFailed(String errorMessage) {

    }
}
