/*
 * Base fragment that ties a ViewBinding, a view model and a BaseActivity host together. onAttach
 * keeps the host, onCreateView builds the binding through createBinding, and onViewCreated runs
 * the subclass hooks in a fixed order, creates the view model and subscribes to its LiveData.
 * Those subscriptions turn exceptions, error results, progress and network events into toasts, a
 * shared loading dialog, host result handling or logout. lazyLoad runs once per view, when both
 * the view exists and the user-visible hint is true. onDestroyView resets this state so that a
 * recreated view loads again.
 */
package com.ralredex.ebike.mvvm.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.common.UserSession
import app.dialog.LoadingDialog2
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.lib_base.bean.base.ResultVo

abstract class MVVMMvFragment<T : BaseActivity, VM : BaseViewModel,VB : ViewBinding> : Fragment() {

    /**
     * Set in onAttach; stays null when the context is not a BaseActivity, and then the activity?.
     * calls below do nothing.
     */
    private var activity: T? = null
    var viewModel:VM?=null
    /**
     * viewCreated and lazyLoaded together make sure lazyLoad fires once per view, whichever comes
     * first: view creation or the visible hint.
     */
    private var viewCreated = false
    private var lazyLoaded = false
    var savedState: Bundle? = null
        private set
    var binding: VB?=null

    /** The host activity and binding under the names the fragments use. */
    @get:JvmName("hostActivityOrNull")
    val hostActivity: T? get() = activity
    val mActivity: T? get() = activity
    val baseActivity: T? get() = activity
    val attachedActivity: T? get() = activity
    val viewBinding: VB? get() = binding
    val mBinding: VB? get() = binding

    @JvmName("bindingOrNull")
    fun getBinding(): VB? = binding
    private var loadingDialog: LoadingDialog2? = null
    /**
     * Uses the host's decor view window token; returns at once when there is no host.
     */
    open fun hideKeyboard() {
        val hostActivity = activity ?: return
        val inputMethodManager = hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(
            hostActivity.getWindow().getDecorView().getWindowToken(),
            0
        )
    }
    private fun observeErrorResponse(viewModel: BaseViewModel?) {
        val errorResponse = viewModel?.errorResponse ?: return
        // A result with code 3 logs the user out and closes the host; any other code, for example
        // 500, goes to the host's handleRequestResult with its message.
        val observer = MVVMMvFragment.FunctionObserver<ResultVo?> { errorResponse ->
            errorResponse?.let { response ->
                hideLoading()
                if (response.code == 3) {
                    showErrorAndFinish(response.msg)
                } else {
                    activity?.handleRequestResult(response.code, response.msg)
                }
            }
        }
        // Bound to the view's lifecycle, so delivery stops when the view is destroyed;
        // viewLifecycleOwner is only available while a view exists.
        errorResponse.observe(viewLifecycleOwner, observer)
    }

    fun hideLoading() {
    }

    // 显示 loading dialog
    private fun showLoading(msg: String) {
        // The dialog is built once with the host and reused by later calls; it is non-cancelable.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog2().create(activity).setCancelable3(false)
        }
        // An empty message shows the default loading text, otherwise the message plus an ellipsis,
        // e.g. "Saving" becomes "Saving...".
        val dialog = if (TextUtils.isEmpty(msg)) {
            loadingDialog?.setTip(getString(R.string.common_text_loading))
        } else {
            loadingDialog?.setTip("$msg...")
        }
        dialog?.show()
    }

    // 显示错误信息并退出
    protected fun showErrorAndFinish(errorMessage: String?) {
        activity?.apply {
            handleLogout(errorMessage)
            // Finishes the host after logout unless its subclassName is "HostActivity".
            if ("HostActivity" != subclassName) {
                finish()
            }
        }
    }

    private fun observeException(viewModel: BaseViewModel?) {
        // Null values are dropped here and in the observers below; only non-null values reach the
        // handlers.
        viewModel?.exception?.observe(
            viewLifecycleOwner,
            FunctionObserver { t ->
                if (t != null) {
                    handleException(t)
                }
            },
        )
    }

    private fun observeShowPb(viewModel: BaseViewModel?) {
        viewModel?.showPb?.observe(
            viewLifecycleOwner,
            FunctionObserver { t ->
                if (t != null) {
                    handleShowPb(t)
                }
            },
        )
    }

    private fun observeHidePb(viewModel: BaseViewModel?) {
        viewModel?.hidePb?.observe(
            viewLifecycleOwner,
            FunctionObserver { t ->
                if (t != null) {
                    handleHidePb(t)
                }
            },
        )
    }

    private fun observeNetInvalid(viewModel: BaseViewModel?) {
        viewModel?.netInvalid?.observe(
            viewLifecycleOwner,
            FunctionObserver { t ->
                if (t != null) {
                    handleNetInvalid(t)
                }
            },
        )
    }

    /**
     * 展示异常提示
     */
    private fun handleException(e: Exception) {
        hideLoading()
        // The toast shows the exception's toString, i.e. its class name followed by its message.
        activity?.showToast(e.toString())
    }

    /**
     * 展示加载中
     */
    private fun handleShowPb(t: String) {
        hideLoading()
        showLoading(t)
    }

    /**
     * 隐藏加载
     */
    private fun handleHidePb(t: Boolean) {
        hideLoading()
        // Only true dismisses; false leaves any dialog showing.
        if (t) {
            dismissLoading()
        }
    }

    /**
     * 网络异常
     */
    private fun handleNetInvalid(t: Boolean) {
        hideLoading()
        if (t) {
            // Only true shows the retry-network toast.
            activity?.showToast(getString(R.string.common_text_neterrortryagain))
        }
    }

    private fun dismissLoading() {
        // Keeps the dialog instance for reuse, unlike dismissLoadingDialog, which also drops it.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Dropping the reference means a later showLoading would build a new dialog; this is
        // called from onDestroy.
        loadingDialog = null
    }

    /** The signed-in user's token, as BaseActivity.getUserToken gives it (the requests' X-Atayun-Token). */
    fun getUserToken():String?{
        return UserSession.getInstance().getToken()
    }

    fun getDeviceId():String?{
        return UserSession.getInstance().getToken()
    }

    fun getHostActivity(): T? {
        return activity
    }

    open fun onViewReleased() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast to T is unchecked: any BaseActivity is accepted here.
        this.activity = if (context is BaseActivity) context as T else null
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onAttach")
    }

    /**
     * 可以通过此方法获取参数
     */
    open fun initArgs() {
    }

    /**
     * 初始化事件监听
     */
    abstract fun initListeners()

    /**
     * 初始化其他
     */
    abstract fun initView()

    /**
     * 初始化viewModel
     */
    abstract fun createViewModel(): VM

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
  /**
     * 初始化数据
     */
    abstract fun initData2()

    /**
     * Must run after the view exists because every observer uses viewLifecycleOwner; overrides
     * should call super to keep these subscriptions.
     */
    open fun observeViewModel(){
        observeException(viewModel)
        observeErrorResponse(viewModel)
        observeShowPb(viewModel)
        observeHidePb(viewModel)
        observeNetInvalid(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onCreate " +" $savedState")
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onCreateView")
        // Stored before returning so that the init hooks in onViewCreated can reach the views.
        binding=createBinding(inflater,container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.logTagged("host","${javaClass.simpleName} -----------------> onViewCreated")
        initArgs()
        initListeners()
        initView()
        // The only place viewModel is assigned, after initView, so on a first view initArgs,
        // initListeners and initView see it null; every new view creates it again.
        viewModel=createViewModel()
        observeViewModel()
        initData2()

        viewCreated = true

        // userVisibleHint is true by default, so a fragment whose hint is never changed loads as
        // soon as its view is made.
        if (userVisibleHint && !lazyLoaded) {
            lazyLoad()
            lazyLoaded = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // When the hint arrives before the view exists, loading waits for onViewCreated
            // instead.
            if (viewCreated && !lazyLoaded) {
                lazyLoad()
                lazyLoaded = true
            }
        }
    }

    /**
     * 进入当前fragment可见则进行懒加载
     */
    abstract fun lazyLoad()

    override fun onStart() {
        super.onStart()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onStart")
    }

    override fun onResume() {
        super.onResume()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onResume")
    }

    override fun onPause() {
        super.onPause()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onPause")
    }

    override fun onStop() {
        super.onStop()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onDestroyView")
        // The views are gone, so the binding is cleared and both flags are reset; the next view
        // will run lazyLoad again.
        binding=null
        viewCreated = false
        lazyLoaded = false
        onViewReleased()
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog does not outlive the fragment.
        dismissLoadingDialog()
        super.onDestroy()

        Logger.logTagged("host","${javaClass.simpleName} -----------------> onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.logTagged("host","${javaClass.simpleName} -----------------> onDetach")
    }

    /**
     * Wraps a lambda as a LiveData Observer; equality and hash follow the wrapped function, so two
     * wrappers around the same function compare equal.
     */
    private class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return (other is MVVMMvFragment.FunctionObserver<*>) && (function == other.function)
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    var lifecycleHint = "f different lifecycles"
}
