/*
 * Lets the user pick an address in three steps, province then district then sub-district, and
 * returns the chosen names and zip code to the calling screen. loadData fixes the display
 * language, resets the header, builds one adapter per level and asks AddressVM for provinces. Each
 * LiveData emission from AddressVM is copied into a backing list and pushed to its adapter.
 * Picking an item marks it selected, clears every lower level, asks the view model for the next
 * level and switches the visible list and header tabs. The adapters must exist before data
 * arrives, or the data is stored but not shown.
 */
package com.ralredex.ebike.mvvm.ui.adress

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AddressSelectZipAdapter
import com.ralredex.ebike.bean.data.address.ThSubDistrictBean
import com.ralredex.ebike.databinding.ActivityAddressSelectBinding
import com.ralredex.ebike.mvvm.adress.AddressVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import network.AppInfo

/**
 * Holds one RecyclerView per level and shows only one of them at a time; the header rows
 * llProvince, llDistrict and llSubDistrict act as tabs that bring a level's list back into view.
 */
class AddressSelectActivity : MVVMVbActivity<AddressVM, ActivityAddressSelectBinding>() {
    /**
     * Each adapter is created in its init method during loadData and is null before that, so the
     * updates guarded with ?. are skipped until then.
     */
    private var provinceAdapter: AddressSelectZipAdapter? = null
    private var districtAdapter: AddressSelectZipAdapter? = null
    private var subDistrictAdapter: AddressSelectZipAdapter? = null
    /**
     * Set only in onProvinceSelected; onDistrictSelected and onSubDistrictSelected read it for the
     * header text and the result intent.
     */
    private var selectedProvince: ThSubDistrictBean? =
        null //currently selected province information
    private var selectedDistrict //Currently selected district information
            : ThSubDistrictBean? = null
    private var selectedSubDistrict //Currently selected sub-district information
            : ThSubDistrictBean? = null
    /**
     * Backing lists that the adapters display; the setters and the selection handlers mutate them
     * in place and then pass them back to their adapter.
     */
    private val provinces = ArrayList<ThSubDistrictBean>() //all provinces
    private val districts = ArrayList<ThSubDistrictBean>() //all districts
    private val subDistricts = ArrayList<ThSubDistrictBean>() //all sub-districts
    /**
     * Stays empty until loadData, then holds "en" or "th"; while empty, getLocalizedName falls
     * back to English names.
     */
    private var languageCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Makes the status bar transparent for this screen.
     */
    override fun initOptionalData() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    //initialize view
    override fun initViews() {

    }

    //load data
    override fun loadData() {
        // Must run before the three init methods, because each adapter constructor captures
        // languageCode at creation time.
        languageCode = getLanguage()
        resetTabs()

        //Initialize provincial selection list
        initProvinceList()

        //Initialize Counties and Districts Selection List
        initDistrictList()
        //Initialize sub-district selection list
        initSubDistrictList()
    }

    //Get language setting
    fun getLanguage(): String {
        // Maps the app language to one of two codes: null or empty gives "en", any value
        // containing "th" (for example "th" or "th-TH") gives "th", and anything else such as "fr"
        // gives "en".
        val languageCode = AppInfo.getLanguage(hostActivity)
        return if (TextUtils.isEmpty(languageCode)) {
            "en"
        } else if (languageCode!!.contains("th")) {
            "th"
        } else {
            "en"
        }
    }

    //Get the localized name according to the language environment
    fun getLocalizedName(bean: ThSubDistrictBean?): String {
        // Uses nameTh only when languageCode contains "th"; every other case returns nameEn. A
        // null bean or a null name yields an empty string, so callers can pass the still-unset
        // selections safely.
        if (TextUtils.isEmpty(languageCode)) {
            return if (bean != null && bean.nameEn != null) bean.nameEn else ""
        } else if (languageCode.contains("th")) {
            return if (bean != null && bean.nameTh != null) bean.nameTh else ""
        } else {
            return if (bean != null && bean.nameEn != null) bean.nameEn else ""
        }
    }

    //Set provincial data to the adapter
    private fun setProvinces(provincesData: List<ThSubDistrictBean?>?) {
        // A null emission is ignored and the current list stays; a non-null list replaces the
        // contents completely, and null entries are dropped.
        if (provincesData != null) {
            provinces.clear()
            provinces.addAll(provincesData.filterNotNull())
            provinceAdapter?.updateDistricts(provinces)
        }
    }

    //Set data to the adapter
    private fun setDistricts(districtsData: List<ThSubDistrictBean?>?) {
        // Same replace-and-refresh rule as setProvinces, applied to the district level.
        if (districtsData != null) {
            districts.clear()
            districts.addAll(districtsData.filterNotNull())
            districtAdapter?.updateDistricts(districts)
        }
    }

    //Set data to the adapter
    private fun setSubDistricts(subDistrictsData: List<ThSubDistrictBean?>?) {
        // Same replace-and-refresh rule as setProvinces, applied to the sub-district level.
        if (subDistrictsData != null) {
            subDistricts.clear()
            subDistricts.addAll(subDistrictsData.filterNotNull())
            subDistrictAdapter?.updateDistricts(subDistricts)
        }
    }

    //Returns the initial state of the new layout (list of provinces)
    fun resetTabs() {
        // Does nothing when the view binding is not available yet.
        if (binding == null) {
            return
        }
        //hide all columns
        binding!!.flAddress.visibility = GONE
        // Hides the header bar and all three tab rows, so nothing is shown as selected until the
        // user picks a province.
        binding!!.llProvince.visibility = GONE
        binding!!.llDistrict.visibility = GONE
        binding!!.llSubDistrict.visibility = GONE


        //Display the list of provinces
        binding!!.rvProvince.visibility = VISIBLE
        // Leaves only the province list visible, which is the starting step of the selection.
        binding!!.rvDistrict.visibility = GONE
        binding!!.rvDistrictSub.visibility = GONE
    }

    /**
     * Provincial List
     */
    fun initProvinceList() {
        //Set the layout manager and adapter
        binding?.rvProvince?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        // The listener passes the tapped position to onProvinceSelected, which validates it
        // against the provinces list.
        provinceAdapter = AddressSelectZipAdapter(hostActivity, languageCode, object: AddressSelectZipAdapter.ZipItemListener{
            override fun onItemClick(position: Int) {
                onProvinceSelected(position)
            }
        })
        // After the adapter is attached, the province request is made; the result arrives through
        // the provinces observer registered in observeViewModel.
        binding?.rvProvince?.adapter = provinceAdapter

        //Load provincial data
        viewModel?.loadProvinces(hostActivity)
    }

    /**
     * Counties and Districts List
     */
    fun initDistrictList() {
        //Set the layout manager and adapter
        binding?.rvDistrict?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        // The adapter starts empty and is filled only after a province is picked and the districts
        // LiveData emits.
        districtAdapter = AddressSelectZipAdapter(hostActivity, languageCode, object : AddressSelectZipAdapter.ZipItemListener{
            override fun onItemClick(position: Int) {
                onDistrictSelected(position)
            }
        })
        binding?.rvDistrict?.adapter = districtAdapter
    }

    /**
     * sub-district list
     */
    fun initSubDistrictList() {
        //Set the layout manager and adapter
        binding?.rvDistrictSub?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        // The adapter starts empty and is filled only after a district is picked and the
        // subDistricts LiveData emits.
        subDistrictAdapter = AddressSelectZipAdapter(hostActivity, languageCode, object : AddressSelectZipAdapter.ZipItemListener{
            override fun onItemClick(position: Int) {
                onSubDistrictSelected(position)
            }
        })
        binding?.rvDistrictSub?.adapter = subDistrictAdapter
    }


    //return button
    fun onBackClick(view: View?) {
        // Finishes without setting a result, so the caller gets the Android default of
        // RESULT_CANCELED.
        finish()
    }

    //Switch to provincial tab
    fun showProvinceTab(view: View?) {
        if (binding == null) {
            return
        }
        // Acts only when the province list is hidden. Tapping the tab that is already shown does
        // nothing, and switching tabs never changes the current selection.
        if (binding!!.rvProvince.visibility == View.GONE) {
            // The active tab text turns col_7d84ba and the other two turn col_3D4372; the district
            // and sub-district tab methods follow the same scheme.
            binding!!.rvProvince.visibility = VISIBLE
            binding!!.rvDistrict.visibility = GONE
            binding!!.rvDistrictSub.visibility = GONE
            //Update tab color
            binding!!.tvProvince.setTextColor(
                ContextCompat.getColor(hostActivity,
                R.color.col_7d84ba
            ))
            binding!!.tvDistrict.setTextColor(
                ContextCompat.getColor(hostActivity,
                R.color.col_3D4372
            ))
            binding!!.tvSubDistrict.setTextColor(
                ContextCompat.getColor(hostActivity,
                R.color.col_3D4372
            ))

            // Changes the prompt above the list so it matches the level now shown.
            if (binding != null) binding!!.tvSelectTitle?.text = getString(R.string.common_text_selectcity)
        }
    }

    //Switch to county tab
    fun showDistrictTab(view: View?) {
        if (binding == null) {
            return
        }
        // Same toggle as showProvinceTab, but brings the district list into view.
        if (binding!!.rvDistrict.visibility == View.GONE) {
            binding!!.rvProvince.visibility = GONE
            binding!!.rvDistrict.visibility = VISIBLE
            binding!!.rvDistrictSub.visibility = GONE
            //Update tab color
            binding!!.tvProvince.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_3D4372))
            binding!!.tvDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_7d84ba))
            binding!!.tvSubDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_3D4372))
            if (binding != null) binding!!.tvSelectTitle?.text = getString(R.string.common_text_selecdistri)
        }
    }

    //Switch to sub-district tab
    fun showSubDistrictTab(view: View?) {
        if (binding == null) {
            return
        }
        // Same toggle as showProvinceTab, but brings the sub-district list into view.
        if (binding!!.rvDistrictSub.visibility == View.GONE) {
            binding!!.rvProvince.visibility = View.GONE
            binding!!.rvDistrict.visibility = View.GONE
            binding!!.rvDistrictSub.visibility = View.VISIBLE
            //Update tab color
            binding!!.tvProvince.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_3D4372))
            binding!!.tvDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_3D4372))
            binding!!.tvSubDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_7d84ba))

            if (binding != null) binding!!.tvSelectTitle?.text = getString(R.string.common_text_selecsubdis)
        }
    }

    //Select a province
    fun onProvinceSelected(position: Int) {
        //Check if position is valid and provinces is not empty
        if (position >= 0 && !provinces.isEmpty() && position < provinces.size) {
            val bean = provinces[position]
            // Tapping the province that is already selected returns early, so the loaded districts
            // and the lower choices are kept.
            if (bean!!.selected) {
                return
            }

            //Update the data selection status
            val provincesSize = provinces.size
            // Clears every flag first so only one province is marked selected.
            for (index in 0 until provincesSize) {
                provinces[index]!!.selected = false
            }
            bean.selected = true
            selectedProvince = bean
            provinceAdapter?.updateDistricts(provinces)

            //Clear all counties and districts related views, and update the adapter
            selectedDistrict = null
            districts.clear()
            districtAdapter?.updateDistricts(districts)

            //Clear all sub-district related views
            selectedSubDistrict = null
            subDistricts.clear()
            subDistrictAdapter?.updateDistricts(subDistricts)

            //Load the districts of the selected province
            viewModel?.loadDistrictsByProvince(hostActivity, if (selectedProvince == null) -1 else selectedProvince!!.id)
            if (binding == null) {
                return
            }
            //Only display selected column
            binding!!.rvProvince.visibility = GONE
            binding!!.rvDistrict.visibility = VISIBLE
            binding!!.rvDistrictSub.visibility = GONE

            // The header now shows the chosen province name and a district tab that says "please
            // select". The sub-district tab and line2 stay hidden until a district is chosen.
            binding!!.flAddress.visibility = VISIBLE
            binding!!.llProvince.visibility = VISIBLE
            binding!!.tvProvince.text = getLocalizedName(selectedProvince)
            binding!!.tvProvince.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
            binding!!.viewProFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)

            binding!!.llDistrict.visibility = VISIBLE
            binding!!.tvDistrict.text = getString(R.string.common_text_pleaseselect)
            binding!!.tvDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            binding!!.viewDisFlag.setBackgroundResource(R.drawable.cancel_order_bg_executed_7)

            binding!!.llSubDistrict.visibility = View.GONE
            binding!!.tvSubDistrict.text = getString(R.string.common_text_pleaseselect)
            binding!!.tvSubDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            binding!!.viewSubFlag.setBackgroundResource(R.drawable.cancel_order_bg_executed_7)

            binding!!.line1.visibility = VISIBLE
            binding!!.line2.visibility = View.GONE

            //Update display of county tabs
            if (binding != null) binding!!.tvSelectTitle?.text =
                getString(R.string.common_text_selecdistri)
        }
    }

    //Select county
    fun onDistrictSelected(position: Int) {
        //Check if position is valid and districts is not empty
        if (position >= 0 && !districts.isEmpty() && position < districts.size) {
            val bean = districts[position]
            if (bean!!.selected) {
                return
            }

            //Update the data selection status
            val districtsSize = districts.size
            // Clears every flag first so only one district is marked selected.
            for (index in 0 until districtsSize) {
                districts[index]!!.selected = false
            }
            bean.selected = true
            selectedDistrict = bean
            districtAdapter?.updateDistricts(districts)

            //Load the sub-districts of the selected district
            viewModel?.loadSubDistrictsByDistrict(hostActivity, if (selectedDistrict == null) -1 else selectedDistrict!!.id)

            //Clear all sub-district related views
            selectedSubDistrict = null
            subDistricts.clear()
            subDistrictAdapter?.updateDistricts(subDistricts)

            if (binding == null) {
                return
            }
            //Conditional display
            binding!!.rvProvince.visibility = GONE
            binding!!.rvDistrict.visibility = GONE
            binding!!.rvDistrictSub.visibility = VISIBLE

            // Refreshes all three tabs: province and district show their names, and the
            // sub-district tab appears with a "please select" prompt. Both divider lines are
            // shown.
            binding!!.flAddress.visibility = VISIBLE
            binding!!.llProvince.visibility = VISIBLE
            binding!!.tvProvince.text = getLocalizedName(selectedProvince)
            binding!!.tvProvince.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
            binding!!.viewProFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)
            binding!!.tvDistrict.text = getLocalizedName(selectedDistrict)
            binding!!.tvDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
            binding!!.viewDisFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)
            binding!!.llDistrict.visibility = VISIBLE

            binding!!.llSubDistrict.visibility = VISIBLE
            binding!!.tvSubDistrict.text = getString(R.string.common_text_pleaseselect)
            binding!!.tvSubDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            binding!!.viewSubFlag.setBackgroundResource(R.drawable.cancel_order_bg_executed_7)

            binding!!.line1.visibility = VISIBLE
            binding!!.line2.visibility = View.VISIBLE

            //Update display of sub-district tabs，Prompt users to select a sub-district
            if (binding != null) binding!!.tvSelectTitle?.text =
                getString(R.string.common_text_selecsubdis)
        }
    }

    //Select a sub-district
    fun onSubDistrictSelected(position: Int) {
        //Check if position is valid and subDistricts is not empty
        if (position >= 0 && !subDistricts.isEmpty() && position < subDistricts.size) {
            val bean = subDistricts[position]
            if (bean!!.selected) {
                return
            }

            //Update the data selection status
            val subDistrictsSize = subDistricts.size
            for (index in 0 until subDistrictsSize) {
                subDistricts[index]!!.selected = false
            }
            bean.selected = true
            selectedSubDistrict = bean
            subDistrictAdapter?.updateDistricts(subDistricts)

            // The header is refreshed only when the binding exists, but the result below is
            // returned in either case.
            if (binding != null) {
                //Only display selected column
                binding!!.rvProvince.visibility = GONE
                binding!!.rvDistrict.visibility = GONE
                binding!!.rvDistrictSub.visibility = VISIBLE

                binding!!.flAddress.visibility = VISIBLE
                binding!!.llProvince.visibility = VISIBLE
                binding!!.tvProvince.text = getLocalizedName(selectedProvince)
                binding!!.tvProvince.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
                binding!!.viewProFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)

                binding!!.llDistrict.visibility = VISIBLE
                binding!!.tvDistrict.text = getLocalizedName(selectedDistrict)
                binding!!.tvDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
                binding!!.viewDisFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)

                binding!!.llSubDistrict.visibility = VISIBLE
                binding!!.tvSubDistrict.text = getLocalizedName(selectedSubDistrict)
                binding!!.tvSubDistrict.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
                binding!!.viewSubFlag.setBackgroundResource(R.drawable.cancel_order_bg_in_progress_7)

                binding!!.line1.visibility = VISIBLE
                binding!!.line2.visibility = View.VISIBLE
            }

            // Return the result
            val resultIntent = Intent()
            // The result carries names in the current display language, not ids. Callers read the
            // keys th_province, th_district, th_district_sub and th_zip_code.
            resultIntent.putExtra("th_province", getLocalizedName(selectedProvince))
            resultIntent.putExtra("th_district", getLocalizedName(selectedDistrict))
            resultIntent.putExtra("th_district_sub", getLocalizedName(selectedSubDistrict))
            resultIntent.putExtra("th_zip_code", zipCode)
            // This is the only path that returns RESULT_OK, so a result is delivered only after a
            // full three-level choice.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Built from the selected sub-district's zipCode via toString; it is an empty string when no
     * sub-district is chosen.
     */
    val zipCode: String
        //Get postal code
        get() = if (selectedSubDistrict != null) {
            selectedSubDistrict!!.zipCode.toString()
        } else {
            ""
        }

    //Set click listeners
    override fun initObservers() {
        // Registers the click handlers for the back button and the three header tabs; it returns
        // early when no binding exists.
        if (binding == null) {
            return
        }
        //return button
        binding!!.flFinish?.setOnClickListener(View.OnClickListener { view -> onBackClick(view) })

        // Header rows only switch which list is visible; they do not reset any selection.
        binding!!.llProvince?.setOnClickListener(View.OnClickListener { view -> showProvinceTab(view) })

        binding!!.llDistrict?.setOnClickListener(View.OnClickListener { view -> showDistrictTab(view) })

        binding!!.llSubDistrict?.setOnClickListener(
            View.OnClickListener { view ->
                showSubDistrictTab(
                    view
                )
            })
    }

    //Observe ViewModel data changes
    override fun observeViewModel() {
        super.observeViewModel()
        // Each observer is tied to this activity's lifecycle and forwards every emission to the
        // matching setter, which replaces that level's list.
        viewModel?.provinces
            ?.observe(this) { provincesList -> //Update adapter data
                setProvinces(provincesList)
            }
        //Observe district data changes
        viewModel?.districts
            ?.observe(this) { districtsList -> //更新适配器数据
                setDistricts(districtsList)
            }
        //Observe the change of sub-district data
        viewModel?.subDistricts
            ?.observe(this) { subDistrictsList -> //更新适配器数据
                setSubDistricts(subDistrictsList)
            }
    }

    /**
     * Gets the view model through ViewModelProvider scoped to this activity, so the same instance
     * is returned for as long as the activity's ViewModelStore lives.
     */
    override fun createViewModel(): AddressVM {
        return ViewModelProvider(this).get(AddressVM::class.java)
    }

    /**
     * Inflates the generated view binding for the address selection layout.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityAddressSelectBinding {
        return ActivityAddressSelectBinding.inflate(inflater)
    }
}
