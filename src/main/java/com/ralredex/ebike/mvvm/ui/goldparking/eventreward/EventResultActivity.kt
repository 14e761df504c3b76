/*
 * Shows the outcome of a gold-parking reward event: prize names, points, event and award times,
 * the winners' masked phone numbers and, for type 1 events, the redemption state with a pulsing
 * redeem button. loadData reads the event id and draw type from the intent bundle, derives the
 * award mode, then asks EventRewardVM for the result and the winner list. observeViewModel sends
 * each LiveData emission to bindEventResult or bindRewardUsers. bindEventResult stores orderNo and
 * products, which the click listeners set in initObservers later read to open the order detail or
 * fill the cart. onDestroy ends the pulse animation.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.eventreward

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PhoneUtils
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.databinding.ActivityEventResultBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity

class EventResultActivity : MVVMVbActivity<EventRewardVM, ActivityEventResultBinding> ()
{
    /**
     * Read from the bundle key "gold_event_id" and left at 0 when the bundle is missing; sent with
     * both view model loads and with the cart request.
     */
    private var goldEventId : Int =0
    /**
     * Read from "luck_draw_type" with a default of 0; it picks the award mode and is passed to
     * both loads.
     */
    private var luckDrawType :Int=0
    /**
     * Stays null until the first result is bound; until then a redeem click does nothing.
     */
    private var products : List<ProductInfoBean>? =null
    /**
     * Holds the running pulse so onDestroy can end it; every call to startRedeemAnimation replaces
     * it.
     */
    private var animatorSet : AnimatorSet? =null
    /**
     * Starts at 2, and resolveAwardMode overwrites it before any load runs.
     */
    private var awardMode=2
    /**
     * Stays empty until a result arrives; the redeem-detail click is ignored while it is empty.
     */
    private var orderNo=""
    //Display prize number
    fun showRewardNum(rewardNum:Int) {
        // Only a positive count shows the row; zero or a negative count hides it and clears the
        // text, so an earlier count is not left on screen.
        if (rewardNum>0) {
            bindingX?.llNoPrize?.visibility =View.VISIBLE
            bindingX?.tvRewardNum?.text ="$rewardNum"
        }else{
            bindingX?.llNoPrize?.visibility =View.GONE
            bindingX?.tvRewardNum?.text =""
        }
    }

    //Add the won products to the cart and close this page
    fun addProductsToCart() {
        val products=this.products
        // A null or empty list returns before finish(), so the page stays open.
        if(products.isNullOrEmpty())return
        ShopOrderUtils.openCartFromProductList(hostActivity,products,awardMode,goldEventId)
        finish()
    }

    //Pulse animation on the redeem button
    fun startRedeemAnimation() {
        bindingX?.let {
            animatorSet =createPulseAnimator(it.tvGoRedeem)
            animatorSet?.start()
        }
    }

    /**
     * The set's duration of 1000 ms is applied to both child animators, so each shrink-and-return
     * cycle takes one second. Because both children repeat infinitely, the pulse runs until the
     * set is ended.
     */
    fun createPulseAnimator(btn: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 1000

        val scaleX = createScaleXAnimator(btn)
        val scaleY = createScaleYAnimator(btn)

        animatorSet.play(scaleX).with(scaleY)

        return animatorSet
    }

    fun createScaleXAnimator(view: View): ObjectAnimator {
        // The keyframes start and end at 1, so each repeat returns the view to full size before
        // shrinking to 0.9 again.
        val animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f)
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    fun createScaleYAnimator(view: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f)
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    //Show event result
    fun bindEventResult(eventRewardResultBean:EventRewardResultBean){
        orderNo=eventRewardResultBean.orderNo
        products=eventRewardResultBean.products
        val startTime=eventRewardResultBean.startTime
        val endTime=eventRewardResultBean.endTime
        // Shows both dates in slash format joined by a hyphen, start date first.
        bindingX?.tvEventTime?.text="${DateUtils.formatDateSlash(startTime)}-${DateUtils.formatDateSlash(endTime)}"
        bindingX?.tvRewardTime?.text=DateUtils.formatDateTimeSlashSeconds(eventRewardResultBean.awardTime)

        // Joins the two prize names with an ideographic comma, for example "A" and "B" give "A、B".
        // If only name2 is set, the result is that name alone, with no comma.
        val nameBuffer=StringBuffer("")
        val name=eventRewardResultBean.name
        if (!TextUtils.isEmpty(name)){
            nameBuffer.append(name)
        }
        val name2=eventRewardResultBean.name2
        if (!TextUtils.isEmpty(name2)){
            if (nameBuffer.isNotEmpty()) nameBuffer.append("\u3001")
            nameBuffer.append(name2)
        }
        val productName=nameBuffer.toString()
        // The prize row is hidden only when both names are empty.
        if (TextUtils.isEmpty(productName)){
            bindingX?.llPrize?.visibility=View.GONE
        }else{
            bindingX?.llPrize?.visibility=View.VISIBLE
        }
        bindingX?.tvPrize?.text=productName
        val challengePoint=eventRewardResultBean.challengePoint
        // Only positive points show the row, but the label is still set: 0 points gives "0 "
        // followed by the rewards string, even though the row is hidden.
        if (challengePoint>0){
            bindingX?.llPoints?.visibility=View.VISIBLE
        }else{
            bindingX?.llPoints?.visibility=View.GONE
        }
        bindingX?.tvPoints?.text="${challengePoint}"+" "+getString(R.string.common_text_rewards)

        // Type 1 shows the chance count, hides the prize-count row and the email tip, and applies
        // the redemption states. Any other type hides the chance row and uses the reward count and
        // the simpler result states.
        if (eventRewardResultBean.type==1){
            val chanceNum=eventRewardResultBean.chanceNum
            showChanceNum(chanceNum)
            bindingX?.llNoPrize?.visibility =View.GONE
            bindingX?.tvEmailPrizeTip?.visibility=View.GONE
            applyChanceStatus(eventRewardResultBean,nameBuffer)
        }else{
            bindingX?.llChanceNum?.visibility=View.GONE
            val rewardNum=eventRewardResultBean.rewardNum
            showRewardNum(rewardNum)
            applyRewardStatus(eventRewardResultBean,nameBuffer)
        }
    }

    //Result status of events whose type is not 1
    fun applyRewardStatus(eventRewardResultBean:EventRewardResultBean,nameBuffer : StringBuffer){
        // Code 3 greys the points and hides the arrow. Code 5 turns them green and shows the arrow
        // and the email tip. Any other code blanks the headline. Arrow visibility later decides
        // whether tapping the points row opens the history.
        when(eventRewardResultBean.getResult){
            3->{
                //Lost
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_666666))
                bindingX?.ivPointsArrow?.visibility=View.GONE
                bindingX?.tvResult?.text=getString(R.string.common_text_betterluck)
                bindingX?.tvEmailPrizeTip?.visibility=View.GONE
            }

            5->{
                //Won
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_20D169))
                bindingX?.ivPointsArrow?.visibility=View.VISIBLE
                bindingX?.tvResult?.text=getString(R.string.common_text_congratulations)
                bindingX?.tvEmailPrizeTip?.visibility=View.VISIBLE
            }

            else->{
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_666666))
                bindingX?.ivPointsArrow?.visibility=View.GONE
                bindingX?.tvResult?.text=""
                bindingX?.tvEmailPrizeTip?.visibility=View.GONE
            }
        }
        // Runs after every branch, so the deadline, redeem and go-redeem views appear only for
        // type 1 events.
        clearRewardViews()
    }

    /**
     * Clears both texts and hides every redemption view, so no earlier state stays visible.
     */
    fun clearRewardViews() {
        bindingX?.tvDeadline?.text=""
        bindingX?.tvRedeemStatus?.text=""
        bindingX?.llDeadline?.visibility=View.GONE
        bindingX?.llRedeem?.visibility=View.GONE
        bindingX?.tvRedeemDetail?.visibility=View.GONE
        bindingX?.flGoRedeem?.visibility=View.GONE
    }

    //Result status of type 1 events, including the redemption state
    fun applyChanceStatus(eventRewardResultBean:EventRewardResultBean,nameBuffer : StringBuffer){
        // Codes 0, 1 and 2 are wins: each shows green points and, when there is no prize name,
        // clears the redemption views and returns early. They differ only in the status text and
        // the actions shown. Code 0 shows the go-redeem button and starts its pulse, code 1 shows
        // the order-detail link, and code 2 shows neither.
        when(eventRewardResultBean.getResult){
            0->{
                //Won, not redeemed yet
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_20D169))
                bindingX?.ivPointsArrow?.visibility=View.VISIBLE
                bindingX?.tvResult?.text=getString(R.string.common_text_congratulations)
                if (TextUtils.isEmpty(nameBuffer.toString())){
                    clearRewardViews()
                    return
                }

                // The deadline comes from expireTime in the same format as the award time.
                bindingX?.tvDeadline?.text= DateUtils.formatDateTimeSlashSeconds(eventRewardResultBean.expireTime)
                bindingX?.tvRedeemStatus?.text=getString(R.string.common_text_notredeem)
                bindingX?.llDeadline?.visibility=View.VISIBLE
                bindingX?.llRedeem?.visibility=View.VISIBLE
                bindingX?.tvRedeemDetail?.visibility=View.GONE
                bindingX?.flGoRedeem?.visibility=View.VISIBLE
                // The button keeps pulsing until the set is ended in onDestroy.
                startRedeemAnimation()
            }

            1->{
                //Won, redeemed
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_20D169))
                bindingX?.ivPointsArrow?.visibility=View.VISIBLE
                bindingX?.tvResult?.text=getString(R.string.common_text_congratulations)
                if (TextUtils.isEmpty(nameBuffer.toString())){
                    clearRewardViews()
                    return
                }
                bindingX?.tvDeadline?.text= DateUtils.formatDateTimeSlashSeconds(eventRewardResultBean.expireTime)
                bindingX?.tvRedeemStatus?.text=getString(R.string.common_text_redeemed)
                bindingX?.llDeadline?.visibility=View.VISIBLE
                bindingX?.llRedeem?.visibility=View.VISIBLE
                bindingX?.tvRedeemDetail?.visibility=View.VISIBLE
                bindingX?.flGoRedeem?.visibility=View.GONE
            }

            2->{
                //Won, redemption period passed
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_20D169))
                bindingX?.ivPointsArrow?.visibility=View.VISIBLE
                bindingX?.tvResult?.text=getString(R.string.common_text_congratulations)
                if (TextUtils.isEmpty(nameBuffer.toString())){
                    clearRewardViews()
                    return
                }
                bindingX?.tvDeadline?.text= DateUtils.formatDateTimeSlashSeconds(eventRewardResultBean.expireTime)
                bindingX?.tvRedeemStatus?.text=getString(R.string.common_text_redempassed)
                bindingX?.llDeadline?.visibility=View.VISIBLE
                bindingX?.llRedeem?.visibility=View.VISIBLE
                bindingX?.tvRedeemDetail?.visibility=View.GONE
                bindingX?.flGoRedeem?.visibility=View.GONE
            }

            3->{
                //Lost
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_666666))
                bindingX?.ivPointsArrow?.visibility=View.GONE
                bindingX?.tvResult?.text=getString(R.string.common_text_betterluck)
                clearRewardViews()
            }

            // Code 4 is handled the same way as an unknown code: grey points, no headline and no
            // redemption views.
            4->{
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_666666))
                bindingX?.ivPointsArrow?.visibility=View.GONE
                bindingX?.tvResult?.text=""
                clearRewardViews()
            }

            else->{
                bindingX?.tvPoints?.setTextColor(ContextCompat.getColor(hostActivity,R.color.col_666666))
                bindingX?.ivPointsArrow?.visibility=View.GONE
                bindingX?.tvResult?.text=""
                clearRewardViews()
            }
        }
    }

    //Display luck draw chance number
    fun showChanceNum(chanceNum:Int) {
        if (chanceNum>0) {
            bindingX?.llChanceNum?.visibility =View.VISIBLE
            bindingX?.tvChance?.text ="$chanceNum"
        }else{
            bindingX?.llChanceNum?.visibility =View.GONE
            bindingX?.tvChance?.text =""
        }
    }

    //Show the masked phone numbers of the winners
    fun bindRewardUsers(rewardUserList:List<RewardUserBean>) {
        // With an empty list the text view is hidden and no text is built.
        if (rewardUserList.isEmpty()){
            bindingX?.tvUserList?.visibility=View.GONE
            return
        }
        val userBuffer=StringBuffer("")
        for (i in rewardUserList.indices) {
            val rewardUserBean=rewardUserList[i]
            val mobile=PhoneUtils.maskMiddle(rewardUserBean.mobile)
            // The last entry gets no separator. For example, two winners with cc 1 give "+1
            // <masked>、+1 <masked>".
            if (i==rewardUserList.size-1){
                userBuffer.append("+${rewardUserBean.cc} $mobile")
            }else{
                userBuffer.append("+${rewardUserBean.cc} $mobile" + "\u3001")
            }
        }
        val userListText=userBuffer.toString()
        if (!TextUtils.isEmpty(userListText)){
            bindingX?.tvUserList?.visibility=View.VISIBLE
            bindingX?.tvUserList?.text=userListText
        }
    }

    fun onCartSubmitted(cartSubmitInfo: CartSubmitInfo) {

    }

    fun resolveAwardMode() {
        // For example, luckDrawType 1 gives 4, while 0 or any other value gives 2.
        awardMode=if (luckDrawType==1) 4 else 2
    }

    fun loadEventResult() {
        // The view model receives the network state and the stored token along with the event
        // identifiers.
        viewModel?.loadEventReward(luckDrawType,goldEventId,AppHelper.isNetworkAvailable(hostActivity),getStoredToken())
    }

    fun loadRewardUsers() {
        viewModel?.loadRewardUsers(luckDrawType,goldEventId, AppHelper.isNetworkAvailable(hostActivity),getStoredToken())
    }

    override fun onDestroy() {
        super.onDestroy()
        // end() is needed because the children repeat infinitely and would not stop on their own.
        if (animatorSet!=null){
            animatorSet?.end()
        }

    }

    private fun readIntentExtras() {
        intent?.let {
            val activityData = it.getBundleExtra("action_bundle_data")
            activityData?.let { bundle ->
                goldEventId = bundle.getInt("gold_event_id")
                luckDrawType = bundle.getInt("luck_draw_type",0)
            }
        }
    }

    /**
     * The extras must be read and the award mode resolved first, because the loads and the later
     * cart call use goldEventId, luckDrawType and awardMode.
     */
    override fun loadData() {
        readIntentExtras()
        resolveAwardMode()
        loadEventResult()
        loadRewardUsers()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission rebinds the whole result, overwriting orderNo, products and every view's
        // state.
        viewModel?.eventReward?.observe(this){
            bindEventResult(it)
        }
        viewModel?.rewardUsers?.observe(this){
            bindRewardUsers(it)
        }
        viewModel?.cartSubmit?.observe(this){
            onCartSubmitted(it)
        }
    }

    override fun initViews() {

    }

    override fun initOptionalData() {
        bindingX?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(hostActivity,it.llTitleGoldEventResult,it.llRoot,R.color.col_01AA47,false)
        }
    }

    override fun initObservers() {
        bindingX?.run {
            llPoints.setOnClickListener {
                // The arrow is visible only in the win states set by the apply methods, so tapping
                // the points row opens the history only after a win.
                if(ivPointsArrow.visibility==View.VISIBLE){
                    startActivityIfExists(PointsHistoryActivity::class.java, null)
                }
            }
            tvRedeemDetail.setOnClickListener {
                // Uses the order number from the most recently bound result.
                if(!TextUtils.isEmpty(orderNo)){
                    val bundle=Bundle()
                    bundle.putString("product_order_no",orderNo)
                    hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java,bundle)
                }
            }
            tvGoRedeem.setOnClickListener {
                addProductsToCart()
            }

        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityEventResultBinding {
        return ActivityEventResultBinding.inflate(inflater)
    }

    override fun createViewModel(): EventRewardVM {
        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        return ViewModelProvider(this)[EventRewardVM::class.java]
    }

}
