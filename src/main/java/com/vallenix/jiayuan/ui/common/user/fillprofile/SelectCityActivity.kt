/*
 * Shows the cities of one province as a list and returns the city the user picks. The cities, the
 * province and any earlier selection arrive as serializable intent extras. onCreate builds the
 * list from them, and a pick ends the screen with RESULT_OK.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.domain.Cities
import com.vallenix.jiayuan.data.remote.domain.City
import com.vallenix.jiayuan.data.remote.domain.Province
import kotlinx.android.synthetic.main.activity_select_city.*

class SelectCityActivity : BaseInjectionActivity() {
    lateinit var cities: Cities
    lateinit var province: Province
    var selectedCity: City? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_city)

        // The cities and province extras must be present, because casting a missing extra to these
        // non-null types throws. A missing selectedCity is allowed and simply stays null.
        cities = intent.getSerializableExtra("cities") as Cities
        province = intent.getSerializableExtra("province") as Province
        selectedCity = intent.getSerializableExtra("selectedCity") as City?

        rcv.layoutManager = LinearLayoutManager(this)
        // Only the cities belonging to the chosen province are listed
        rcv.adapter = CityAdapter(cities.cities.filter { it.parent_id == province.id }.toMutableList(), selectedCity, object : OnCitySelectListener {
            override fun onCitySelect(city: City) {
                // The caller reads the picked city from the "city" extra.
                setResult(Activity.RESULT_OK, Intent().putExtra("city", city))
                // Finishing right after setResult hands the chosen city back to the activity that
                // started this screen.
                finish()
            }
        })
    }
}
