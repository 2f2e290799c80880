/*
 * Lets the user pick a city in two steps: a list of provinces, then a city screen opened for a
 * result, whose answer is passed straight back to this screen's caller. The province list comes
 * from a Cities object in the launching intent. In the permission request's success block, a
 * one-shot AMap location fix starts; on success it reaches the adapter through setLocation, which
 * redraws row 0 so its header offers a shortcut to the matching city. onActivityResult closes the
 * screen with whatever the city screen returned.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.domain.Cities
import com.vallenix.jiayuan.data.remote.domain.City
import com.vallenix.jiayuan.data.remote.domain.Province
import com.vallenix.jiayuan.utils.PermissionHelper
import com.vallenix.jiayuan.utils.logEvent
import kotlinx.android.synthetic.main.activity_select_province.*
import kotlinx.android.synthetic.main.item_area.view.*

class SelectProvinceActivity : BaseInjectionActivity(), AMapLocationListener {

    lateinit var cities: Cities
    var selectedCity: City? = null
    lateinit var adapter: ProvinceAdapter
    lateinit var mLocationClient: AMapLocationClient //声明AMapLocationClient类对象
    lateinit var mLocationOption: AMapLocationClientOption //声明定位参数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_province)
        // The caller must supply a Cities extra, because a missing or wrongly typed one makes this
        // cast throw; selectedCity may be absent and then stays null.
        cities = intent.getSerializableExtra("cities") as Cities
        selectedCity = intent.getSerializableExtra("selectedCity") as City?
        rcv.layoutManager = LinearLayoutManager(this)
        // The listener forwards the chosen province, the whole Cities object and the current
        // selection to the city screen under REQ_CITY, so onActivityResult can recognise the
        // reply.
        adapter = ProvinceAdapter(cities, selectedCity, object : OnProvinceSelectListener {
            override fun onProvinceSelect(province: Province) {
                startActivityForResult(Intent(this@SelectProvinceActivity, SelectCityActivity::class.java)
                        .putExtra("cities", cities).putExtra("province", province).putExtra("selectedCity", selectedCity), REQ_CITY)
            }
        })
        rcv.adapter = adapter
        PermissionHelper.requestPermissions(this, listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)) { success, _ ->
            success {
                // Location setup only happens here, so mLocationClient stays uninitialized if
                // permission is not granted, which is why onDestroy checks isInitialized.
                setupLocation()
            }
        }
    }


    private fun setupLocation() {
        mLocationClient = AMapLocationClient(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mLocationClient.setLocationListener(this)
        //设置定位模式为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 2000
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置是否只定位一次
        mLocationOption.isOnceLocation = true
        //开启缓存机制
        mLocationOption.isLocationCacheEnable = true
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.startLocation()
    }

    // A null location is ignored and a failed fix is only logged, so the header keeps no location
    // text; only a successful fix reaches the adapter and stops the client.
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            if (location.errorCode == 0) {
                adapter.setLocation(location)
                mLocationClient.stopLocation()
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.errorCode + ", errInfo:"
                        + location.errorInfo)
            }
        }
    }

    inner class ProvinceAdapter(val cities: Cities,
                                val selectedCity: City?,
                                val onProvinceSelectListener: OnProvinceSelectListener) : RecyclerView.Adapter<ProvinceAdapter.ViewHolder>() {
        /**
         * Stays null until the first successful fix arrives through setLocation.
         */
        var amapLocation: AMapLocation? = null
        override fun onBindViewHolder(holder: ProvinceAdapter.ViewHolder, position: Int) {
            // Holders are recycled, so the header must be hidden explicitly on every row other
            // than the first.
            holder.llHeader.isVisible = position == 0
            if (position == 0) {
                amapLocation?.let { location ->
                    if (location.errorCode == 0) {
                        var city: City?
                        var cityName: String
                        // When the province and city names are equal, the district is looked up
                        // instead; for example, province "X", city "X" and district "Y" search for
                        // "Y" and show "X Y", while otherwise the city name is searched and the
                        // label is "province city".
                        if (location.province == location.city) {
                            city = cities.cities.filter { it.name == location.district }.firstOrNull()
                            cityName = location.city + " " + location.district
                        } else {
                            city = cities.cities.filter { it.name == location.city }.firstOrNull()
                            cityName = location.province + " " + location.city
                        }
                        // An unmatched name is recorded as an event, and no shortcut is shown
                        // because city stays null.
                        if (city == null) {
                            logEvent("AmapLocationError:provice:${location.province},city:${location.city},district:${location.district}")
                        }
                        if (cityName.trim().isNotEmpty() && city != null) {
                            holder.tvLocation.text = cityName
                            holder.tvLocation.setOnClickListener {
                                // Tapping the location returns the matched City under the "city"
                                // key with RESULT_OK, skipping the city screen.
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("city", city)
                                })
                                finish()
                            }
                        }
                    }
                }
            }
            // Row 0 also binds a province, since the row count equals the province count; with no
            // provinces there is no row 0 for the header.
            holder.bind(cities.provinces[position])
            holder.itemView.setOnClickListener {
                // The position captured at bind time picks the province.
                onProvinceSelectListener.onProvinceSelect(cities.provinces[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvinceAdapter.ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_area, parent, false))
        }

        override fun getItemCount(): Int = cities.provinces.size

        fun setLocation(location: AMapLocation?) {
            amapLocation = location
            // Only row 0 is rebound, because only it shows the location header.
            notifyItemChanged(0)
        }

        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val llHeader: View = view.findViewById(R.id.llHeader)
            val tvLocation: TextView = view.findViewById(R.id.tvLocation)
            val tvSelected: TextView = view.findViewById(R.id.tvSelected)
            fun bind(province: Province) {
                view.tvName.text = province.name
                // The tick goes on the province whose id matches the selected city's parent_id.
                tvSelected.isVisible = selectedCity != null && province.id == selectedCity.parent_id
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result code, including a cancel, is forwarded and this screen finishes, so backing
        // out of the city screen also closes this one.
        if (requestCode == REQ_CITY) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against a client that was never created when setupLocation did not run.
        if (::mLocationClient.isInitialized) mLocationClient.onDestroy()
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        val REQ_CITY = 1
    }
}
