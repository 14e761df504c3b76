/*
 * Holds lowercase string identifiers for card brands, one constant per brand and no logic; any
 * comparison against them is exact text, so letter case matters.
 */
package com.ralredex.ebike.global;

public class CheckoutPayCreditType {

    //VISA
    public  final static String VISA = "visa";
    //MASTERCARD
    public  final static String MASTERCARD = "mastercard";
    //AMEX
    public  final static String AMEX = "amex";
    //JCB
    public  final static String JCB = "jcb";
    //DINERS Club
    public  final static String DINERS = "dinersclub";
    //UnionPay
    public  final static String UNIONPAY = "unionpay";
    //Discover
    public  final static String DISCOVER = "discover";
    //Maestro
    public  final static String MAESTRO = "maestro";


}
