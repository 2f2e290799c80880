// Stand-in for yaksa (zlc.season:yaksa), a RecyclerView list DSL that Maven Central doesn't serve:
// a vertical list of items, each a layout and how to render it.
package zlc.season.yaksa

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface YaksaItem {
    fun xml(): Int

    fun render(position: Int, view: View)
}

class YaksaItemDsl : YaksaItem {
    private var layout = 0
    private var renderer: (View) -> Unit = {}

    fun xml(layout: Int) {
        this.layout = layout
    }

    fun render(renderer: (View) -> Unit) {
        this.renderer = renderer
    }

    override fun xml() = layout

    override fun render(position: Int, view: View) = renderer(view)
}

class YaksaDsl {
    internal val items = mutableListOf<YaksaItem>()

    fun item(item: YaksaItem) {
        items.add(item)
    }

    fun item(block: YaksaItemDsl.() -> Unit) = item(YaksaItemDsl().apply(block))
}

fun RecyclerView.linear(block: YaksaDsl.() -> Unit) {
    val items = YaksaDsl().apply(block).items
    layoutManager = LinearLayoutManager(context)
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].xml()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                items[position].render(position, holder.itemView)
    }
}
