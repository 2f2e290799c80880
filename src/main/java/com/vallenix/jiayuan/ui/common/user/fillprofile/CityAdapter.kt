/*
 * Binds one row per city in a list the caller supplies, reusing the area row layout with its
 * header hidden. The row whose id equals the selected city's id is ticked. Taps are forwarded
 * through OnCitySelectListener, which decides what happens next.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.domain.City

/**
 * The cities of one province in item_area rows, the selected one ticked; a tap hands the city to
 * the listener.
 */
class CityAdapter(val cities: MutableList<City>,
                  val selectedCity: City?,
                  val onCitySelectListener: OnCitySelectListener) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_area, parent, false))
    }

    override fun getItemCount(): Int = cities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = cities[position]
        // item_area has a header section; city rows always hide it.
        holder.itemView.findViewById<View>(R.id.llHeader).isVisible = false
        holder.itemView.findViewById<TextView>(R.id.tvName).text = city.name
        // Compares ids, not objects, so an equal city from another source still matches; with a
        // null selection no row is ticked.
        holder.itemView.findViewById<View>(R.id.tvSelected).isVisible = city.id == selectedCity?.id
        // Set on every bind, so a recycled row reports the city it currently shows.
        holder.itemView.setOnClickListener { onCitySelectListener.onCitySelect(city) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
