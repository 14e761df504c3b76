package com.ralredex.ebike.activity;

/**
 * The cashier's card page (pay/stripePage) in a web view. The page runs the same flow as the DBS
 * page: it is opened with "web_view_url" and the charge extras, and reports its result through the
 * "android" bridge, so this screen is that web view under the name its callers start.
 */
public class PayWebviewActivity extends DbsWebViewActivity {
}
