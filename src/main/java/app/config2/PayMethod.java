/*
 * Each constant pairs a numeric payType with a lowercase underscore-separated name; the enum
 * offers no lookup from either value back to a constant.
 */
package app.config2;

/**
 * The ways to pay: payType is the code the cashier and the server know a way by, payMethodName the
 * name the payment analytics report it under.
 */
public enum PayMethod {
    /**
     * payType runs from 0 here to 28 at the end, one step per constant, so it matches each
     * ordinal; because it is stored, reordering the constants keeps the codes.
     */
    Balance(0, "balance"),
    AliPay(1, "ali_pay"),
    AliA(2, "ali_a"),
    AliHK(3, "ali_hk"),
    AliKaKao(4, "ali_ka_kao"),
    AliPayChina(5, "ali_pay_china"),
    AliTouch(6, "ali_touch"),
    WxPayChina(7, "wx_pay_china"),
    StripePay(8, "stripe_pay"),
    StripeWxSG(9, "stripe_wx_sg"),
    FoMoWxSG(10, "fo_mo_wx_sg"),
    AsiaPayWx(11, "asia_pay_wx"),
    CheckoutCredit(12, "checkout_credit"),
    DBS(13, "dbs"),
    GooglePaySG(14, "google_pay_sg"),
    GooglePayTh(15, "google_pay_th"),
    PayNow(16, "pay_now"),
    PayNowA(17, "pay_now_a"),
    PayAnyOne(18, "pay_any_one"),
    OmiseCredit(19, "omise_credit"),
    OmiseWx(20, "omise_wx"),
    Prompt(21, "prompt"),
    LinePrompt(22, "line_prompt"),
    LinePay(23, "line_pay"),
    MobileBankTh(24, "mobile_bank_th"),
    TrueMoney(25, "true_money"),
    VietCredit(26, "viet_credit"),
    VietQR(27, "viet_qr"),
    VietZaloPay(28, "viet_zalo_pay");

    private final int payType;
    /**
     * Written in lower case with underscores, as AliKaKao has ali_ka_kao.
     */
    private final String payMethodName;

    PayMethod(int payType, String payMethodName) {
        this.payType = payType;
        this.payMethodName = payMethodName;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayMethodName() {
        return payMethodName;
    }
}
