package app.util5

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.TopFrameLayout
import com.gyf.immersionbar.BarHide as HideBarMode
import com.gyf.immersionbar.ImmersionBar as StatusBarBuilder

/**
 * Stateless helpers that style the system bars of an activity. From API 35 they work through
 * WindowInsetsControllerCompat and per-view inset listeners; below that they work through
 * StatusBarBuilder or StatusBarUtils.
 */
class StatusBarHelper {

    companion object {
        fun applyTitleShopStyleWhite(
            activity: Activity?,
            titleShop: View,
            alpha: Float,
            isDarkFont: Boolean
        ) {
            // A null activity makes the whole call a no-op: nothing is styled and no listener is
            // attached.
            activity?.let {
                // Below API 35 the builder colours the bar and titleShop and applies alpha. From
                // API 35 only the icon contrast changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // Android 15 及以上：使用新的 Edge-to-Edge 系统 API
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    // true requests dark status bar icons suited to a light background, which is
                    // what isDarkFont selects.
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                } else {
                    StatusBarBuilder.with(it)
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .statusBarColorTransform(R.color.col_FFFFFF)
                        .addViewSupportTransformColor(titleShop, R.color.col_FFFFFF)
                        .barAlpha(alpha)
                        .init()
                }

            }
        }

        fun applyTitleShopStyleGray(
            activity: Activity?,
            titleShop: View,
            alpha: Float,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // Android 15 及以上：使用新的 Edge-to-Edge 系统 API
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                } else {
                    StatusBarBuilder.with(it)
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .statusBarColorTransform(R.color.col_fcfcfc)
                        .addViewSupportTransformColor(titleShop, R.color.col_fcfcfc)
                        .barAlpha(alpha)
                        .init()
                }

            }
        }


        /**
         * The status bar takes colorRes behind topBar, and rootView keeps its content clear of the
         * system bars (edge to edge from API 35).
         */
        fun applyTopAndBottomBarStyle(
            activity: Activity?,
            topBar: View,
            rootView: View,
            @ColorRes colorRes: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    applyEdgeToEdgeStyle(it, topBar, topBar, rootView, isDarkFont)
                } else {
                    StatusBarUtils.applyColorResWithView(it, topBar, isDarkFont, colorRes)
                }
            }
        }

        /**
         * 以placeHolderView 为状态栏占位，底部导航栏和顶部状态栏管理内部元素
         */
        fun applyEdgeToEdgeStyle(
            activity: Activity?,
            placeHolderView: View,
            topBar: View,
            bottomBar: View,
            isDarkFont: Boolean = false
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // Android 15 及以上：使用新的 Edge-to-Edge 系统 API
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    // ViewCompat keeps one insets listener per view. Calling this again on the
                    // same view, from here or from another adapt method, replaces the earlier
                    // listener. Padding is applied when insets are dispatched, not at this call.
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForEdgeToEdge(view, insets)
                    }

                    // --- 底部导航栏 ---
                    windowInsetsController.isAppearanceLightNavigationBars = !isDarkFont

                    // 为底部节点设置 OnApplyWindowInsetsListener
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingForEdgeToEdge(view, insets)
                    }

                } else {
                    // Below API 35 placeHolderView is the status bar spacer, and topBar and
                    // bottomBar are not touched.
                    StatusBarBuilder.with(it)
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .statusBarView(placeHolderView).transparentNavigationBar()
                        .init()
                }

            }
        }

        /**
         * 以placeHolderView 为状态栏占位，底部导航栏和顶部状态栏管理内部元素
         */
        fun applyEdgeToEdgeStyleWithBottom(
            activity: Activity?,
            placeHolderView: View,
            topBar: View,
            bottomBar: View,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // Android 15 及以上：使用新的 Edge-to-Edge 系统 API
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForEdgeToEdgeWithBottom(view, insets)
                    }


                    // --- 底部导航栏 ---
                    windowInsetsController.isAppearanceLightNavigationBars = !isDarkFont

                    // 为底部节点设置 OnApplyWindowInsetsListener
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingForEdgeToEdgeWithBottom(view, insets)
                    }

                } else {
                    StatusBarBuilder.with(it)
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .statusBarView(placeHolderView).transparentNavigationBar()
                        .init()
                }

            }
        }


        /**
         * 以状态栏高度为holderView设置内边距
         */
        fun applyStatusBarPaddingToHolder(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // setPadding overwrites all four sides, so any padding the layout declared on this
            // view is replaced, not added to. On a portrait phone usually only top is nonzero,
            // e.g. 0, 72, 0, 0.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // Insets are returned unconsumed, so the same values still reach child views and their
            // listeners.
            return insets
        }


        /**
         * 以导航栏高度为bottomBar设置内边距
         */
        fun applyNavBarPaddingToHolder(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // In landscape the navigation bar inset can sit on the left or right instead of the
            // bottom, which is why all four sides are copied.
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyNavBarPaddingForEdgeToEdge(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
        fun applyNavBarPaddingForEdgeToEdgeWithBottom(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
        /**
         * These apply*Padding* helpers share one body: copy one inset type onto all four padding
         * sides and return the insets unconsumed.
         */
        fun applyStatusBarPaddingForEdgeToEdge(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
        fun applyStatusBarPaddingForEdgeToEdgeWithBottom(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyStatusBarPaddingForStatusAndNav(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyNavBarPaddingForStatusAndNav(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyStatusBarPaddingForTopAndBottomBar(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyNavBarPaddingForTopAndBottomBar(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyStatusBarPaddingForTopAndBottomBarColor(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyNavBarPaddingForTopAndBottomBarColor(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        fun applyStatusBarPaddingForLogin(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * 键盘弹出时以键盘高度作为底部内边距，否则使用导航栏高度
         */
        fun applyLoginBottomPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val imeBar = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            Logger.logTagged(
                "request_edge",
                "adaptLogin----------------------------->imeBar.bottom=${imeBar.bottom}"
            )
            Logger.logTagged(
                "request_edge",
                "adaptLogin----------------------------->navBars.bottom=${navBars.bottom}"
            )
            // The IME inset is measured from the screen bottom and already covers the navigation
            // bar area, so it replaces the nav bar height rather than adding to it. For example,
            // with the keyboard open, ime 900 px and nav 48 px give a bottom padding of 900 px.
            // With the keyboard closed, ime is 0 and the padding falls back to 48 px.
            val bottom = imeBar.bottom
            if (bottom > 0) {
                // While the keyboard is up, left, top and right still come from the navigation bar
                // insets, so side padding stays the same in landscape.
                v.setPadding(navBars.left, navBars.top, navBars.right, bottom)
                return insets
            }
            // Reached when the keyboard is hidden. An IME bottom of exactly 0 counts as hidden.
            v.setPadding(navBars.left, navBars.top, navBars.right, navBars.bottom)
            return insets
        }

        /**
         * 键盘弹出时以键盘高度作为底部内边距，否则使用导航栏高度
         */
        fun applyEnterParkQRBottomPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            Logger.logTagged(
                "request_edge",
                "adaptETEEnterParkQR----------------------------->setOnApplyWindowInsetsListener"
            )
            val imeBar = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            Logger.logTagged(
                "request_edge",
                "adaptETEEnterParkQR----------------------------->imeBar.bottom=${imeBar.bottom}"
            )
            Logger.logTagged(
                "request_edge",
                "adaptETEEnterParkQR----------------------------->navBars.bottom=${navBars.bottom}"
            )
            // Same rule as applyLoginBottomPadding: a positive IME bottom wins over the navigation
            // bar height, and zero falls back to it.
            val bottom = imeBar.bottom
            if (bottom > 0) {
                v.setPadding(navBars.left, navBars.top, navBars.right, bottom)
                return insets
            }
            v.setPadding(navBars.left, navBars.top, navBars.right, navBars.bottom)
            return insets
        }



        fun applyNavBarPaddingWithLog(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Logging runs on every inset dispatch to this view, not once per adapt call, so these
            // lines repeat across layout changes.
            Logger.logTagged(
                "request_edge",
                "setOnApplyWindowInsetsListener----------------------------->"
            )
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            Logger.logTagged("request_edge", "systemBars left ---------------------->{${bars.left}}")
            Logger.logTagged("request_edge", "systemBars top ---------------------->{${bars.top}}")
            Logger.logTagged(
                "request_edge",
                "systemBars right ---------------------->{${bars.right}}"
            )
            Logger.logTagged(
                "request_edge",
                "systemBars bottom ---------------------->{${bars.bottom}}"
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * 以状态栏高度为topBar设置内边距
         */
        fun applyStatusBarPaddingWithLog(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            Logger.logTagged(
                "request_edge",
                "setOnApplyWindowInsetsListener----------------------------->"
            )
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            Logger.logTagged("request_edge", "systemBars left ---------------------->{${bars.left}}")
            Logger.logTagged("request_edge", "systemBars top ---------------------->{${bars.top}}")
            Logger.logTagged(
                "request_edge",
                "systemBars right ---------------------->{${bars.right}}"
            )
            Logger.logTagged(
                "request_edge",
                "systemBars bottom ---------------------->{${bars.bottom}}"
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * 以状态栏高度为topBar设置内边距
         */
        fun applyStatusBarPaddingWithLogPlaceholder(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            Logger.logTagged(
                "request_edge",
                "setOnApplyWindowInsetsListener----------------------------->"
            )
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            Logger.logTagged("request_edge", "systemBars left ---------------------->{${bars.left}}")
            Logger.logTagged("request_edge", "systemBars top ---------------------->{${bars.top}}")
            Logger.logTagged(
                "request_edge",
                "systemBars right ---------------------->{${bars.right}}"
            )
            Logger.logTagged(
                "request_edge",
                "systemBars bottom ---------------------->{${bars.bottom}}"
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * 以状态栏高度为topBar设置内边距
         */
        fun applyStatusBarPaddingWithLogTopBar(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            Logger.logTagged(
                "request_edge",
                "setOnApplyWindowInsetsListener----------------------------->"
            )
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            Logger.logTagged("request_edge", "systemBars left ---------------------->{${bars.left}}")
            Logger.logTagged("request_edge", "systemBars top ---------------------->{${bars.top}}")
            Logger.logTagged(
                "request_edge",
                "systemBars right ---------------------->{${bars.right}}"
            )
            Logger.logTagged(
                "request_edge",
                "systemBars bottom ---------------------->{${bars.bottom}}"
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /**
         * 以状态栏高度为topBar设置内边距
         */
        fun applyStatusBarPaddingWithLogLight(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            Logger.logTagged(
                "request_edge",
                "setOnApplyWindowInsetsListener----------------------------->"
            )
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            Logger.logTagged("request_edge", "systemBars left ---------------------->{${bars.left}}")
            Logger.logTagged("request_edge", "systemBars top ---------------------->{${bars.top}}")
            Logger.logTagged(
                "request_edge",
                "systemBars right ---------------------->{${bars.right}}"
            )
            Logger.logTagged(
                "request_edge",
                "systemBars bottom ---------------------->{${bars.bottom}}"
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }



        fun applyStatusAndNavStyleWithInsets(
            activity: Activity?,
            topBar: View,
            bottomBar: View,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // Android 15 及以上：使用新的 Edge-to-Edge 系统 API
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForStatusAndNav(view, insets)
                    }

                    windowInsetsController.isAppearanceLightNavigationBars = isDarkFont

                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingForStatusAndNav(view, insets)
                    }


                } else {
                    StatusBarUtils.applyViewFitBarWithFlag(it, topBar, isDarkFont)
                }
            }
        }

        fun adaptTopFrameStatusBar(
            activity: Activity?,
            topBar: TopFrameLayout,
            isDarkFont: Boolean,
            @ColorRes statusBarColor: Int
        ) {
            activity?.let {
                // From API 35 only the status bar icon contrast changes, and no inset listener is
                // attached to topBar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowCompat.getInsetsController(it.window, it.window.decorView)
                        .isAppearanceLightStatusBars = isDarkFont
                } else {
                    StatusBarUtils.applyColorResWithView(it, topBar, isDarkFont, statusBarColor)
                }
            }
        }

        fun adaptBottomBar(
            activity: Activity?,
            bottomBar: View?,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    // Navigation bar icons are always requested dark here, whatever isDarkFont is.
                    windowInsetsController.isAppearanceLightNavigationBars = true
                    // With a null bottomBar only the bar appearance is set, and no inset padding
                    // is applied.
                    if (bottomBar != null) {
                        ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                            applyNavBarPaddingWithLog(view, insets)
                        }
                    }
                } else {
                    StatusBarUtils.applyColorStatusBarWithFlag(it, statusBarColor, isDarkFont)
                }
            }
        }

        fun adaptTopBar(activity: Activity?, topBar: View, isDarkFont: Boolean) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowCompat.getInsetsController(it.window, it.window.decorView)
                        .isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingWithLog(view, insets)
                    }
                } else {
                    StatusBarUtils.applyViewFitBar(it, topBar)
                }
            }
        }

        fun adaptPlaceHolderTopBar(
            activity: Activity?,
            placeHolderView: View,
            topBar: View,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowCompat.getInsetsController(it.window, it.window.decorView)
                        .isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingWithLogPlaceholder(view, insets)
                    }
                } else {
                    // Below API 35 placeHolderView is used as the status bar spacer, and topBar is
                    // not touched.
                    StatusBarBuilder.setStatusBarView(it, placeHolderView)
                }
            }
        }

        fun adaptTopBarWithColor(
            activity: Activity?,
            topBar: View,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowCompat.getInsetsController(it.window, it.window.decorView)
                        .isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingWithLogTopBar(view, insets)
                    }
                } else {
                    StatusBarUtils.applyColorResWithView(it, topBar, isDarkFont, statusBarColor)
                }
            }
        }

        fun adaptStatusBarColor(
            activity: Activity?,
            topBar: View,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowCompat.getInsetsController(it.window, it.window.decorView)
                        .isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingWithLogLight(view, insets)
                    }
                } else {
                    StatusBarUtils.applyColorStatusBar(it, statusBarColor, isDarkFont)
                }
            }
        }

        fun adaptTopAndBottomBar(
            activity: Activity?,
            topBar: View,
            bottomBar: View,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForTopAndBottomBar(view, insets)
                    }
                    windowInsetsController.isAppearanceLightNavigationBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingForTopAndBottomBar(view, insets)
                    }
                } else {
                    StatusBarUtils.applyColorResWithView(it, topBar, isDarkFont, statusBarColor)
                }
            }
        }

        /**
         * statusBarColor here is a resolved ARGB value, not a resource id as in the other adapt
         * methods.
         */
        fun adaptTopBarWithColorInt(
            activity: Activity?,
            topBar: View,
            @ColorInt statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    // From API 35 no inset listener is attached here, and the navigation bar icons
                    // follow isDarkFont as well.
                    windowInsetsController.isAppearanceLightNavigationBars = isDarkFont
                } else {
                    StatusBarUtils.applyColorIntWithView(it, topBar, isDarkFont, statusBarColor)
                }
            }
        }

        /**
         * Android 15 及以上执行block，否则隐藏系统栏
         */
        fun adaptHideBar(activity: Activity?, block: () -> Unit) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // block runs synchronously and only when activity is non-null. Below API 35 it
                    // is not called; instead the builder hides the bars with keyboardEnable turned
                    // on.
                    block.invoke()
                } else {
                    StatusBarBuilder.with(it)
                        .transparentStatusBar()
                        .hideBar(HideBarMode.FLAG_HIDE_BAR)
                        .keyboardEnable(true)
                        .init()
                }
            }
        }

        fun adaptLogin(
            activity: Activity?,
            topBar: View,
            bottomBar: View,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForLogin(view, insets)
                    }
                    windowInsetsController.isAppearanceLightNavigationBars = isDarkFont
                    // The bottom bar tracks the keyboard: its bottom padding becomes the IME
                    // height while the keyboard is open.
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyLoginBottomPadding(view, insets)
                    }
                } else {
                    StatusBarBuilder.with(it)
                        .statusBarColor(statusBarColor)
                        .titleBar(topBar)
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .keyboardEnable(true)
                        .init()
                }
            }
        }

        fun adaptTopAndBottomBarColor(
            activity: Activity?,
            topBar: View,
            bottomBar: View,
            @ColorRes statusBarColor: Int,
            isDarkFont: Boolean
        ) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
                        applyStatusBarPaddingForTopAndBottomBarColor(view, insets)
                    }
                    windowInsetsController.isAppearanceLightNavigationBars = isDarkFont
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingForTopAndBottomBarColor(view, insets)
                    }
                } else {
                    StatusBarUtils.applyColorStatusBar(it, statusBarColor, isDarkFont)
                }
            }
        }

        fun adaptETEEnterParkQR(activity: Activity?, topBar: View, bottomBar: View) {
            Logger.logTagged("request_edge", "adaptETEEnterParkQR----------------------------->")
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    // false on both requests light icons for the status and navigation bars.
                    windowInsetsController.isAppearanceLightStatusBars = false
                    windowInsetsController.isAppearanceLightNavigationBars = false
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyEnterParkQRBottomPadding(view, insets)
                    }
                } else {
                    StatusBarBuilder.with(it)
                        .statusBarColor(R.color.tra)
                        .titleBar(topBar)
                        .statusBarDarkFont(true, 0.2f)
                        .keyboardEnable(true)
                        .init()
                }
            }
        }

        fun adaptHolderView(activity: Activity?, topBar: View, bottomBar: View, holderView: View) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val windowInsetsController =
                        WindowCompat.getInsetsController(it.window, it.window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = true
                    windowInsetsController.isAppearanceLightNavigationBars = true
                    // From API 35 the status bar height goes onto holderView while topBar is left
                    // untouched. topBar is only passed to StatusBarUtil on older versions.
                    ViewCompat.setOnApplyWindowInsetsListener(holderView) { view, insets ->
                        applyStatusBarPaddingToHolder(view, insets)
                    }
                    ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
                        applyNavBarPaddingToHolder(view, insets)
                    }
                } else {
                    StatusBarUtils.applyColorResWithView(it, topBar, true, R.color.tra)
                }
            }
        }
    }
}
