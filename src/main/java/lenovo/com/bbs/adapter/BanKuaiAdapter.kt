/*
 * Shows a list of module titles where exactly one can be selected, using each
 * ModuleBean.DetailBean's isSelect flag. A tap on a row clears every flag, sets the tapped one,
 * redraws all rows and then forwards the tap to an optional listener. Selected rows get blue text
 * and a blue 1-pixel outline on a rounded gray background; others get black text on the same
 * background without the outline.
 */
package lenovo.com.bbs.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.ModuleBean

/**
 * The adapter writes isSelect directly on the items of the caller's list.
 */
class BanKuaiAdapter(private val itemList: List<ModuleBean.DetailBean>) : RecyclerView.Adapter<BanKuaiAdapter.MyHolder>() {


    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(View.inflate(parent.context, R.layout.item_bankuai, null))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val view = holder.itemView

        view.findViewById<TextView>(R.id.tv_name).text = itemList[position].title

        // The listener is reattached on each bind. Selection uses the position captured at bind
        // time, while the callback receives the holder's layout position at click time.
        view.findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            val ltemPosition = holder.layoutPosition

            // Leaves exactly one flag set. For example, tapping index 1 of three items gives
            // false, true, false.
            for (index in 0 until itemList.size) {
                itemList[index].isSelect= if (position == index) true else false

            }
            notifyDataSetChanged()
            mOnItemClickListener?.onItemClick(holder.itemView, ltemPosition)
        }

        // Both branches assign a fresh drawable and text colour, so a recycled view never keeps
        // the previous row's styling.
        if (itemList[position].isSelect) {
            view.findViewById<TextView>(R.id.tv_name)
                .setTextColor(view.resources.getColor(R.color.bbs_txt_blue))
            val gradientDrawable1 = GradientDrawable()
            gradientDrawable1.shape = GradientDrawable.RECTANGLE
            gradientDrawable1.cornerRadius = 5f
            gradientDrawable1.setColor(view.resources.getColor(R.color.bbs_txt_gray1))
            gradientDrawable1.setStroke(1, view.resources.getColor(R.color.bbs_txt_blue))
            view.findViewById<TextView>(R.id.tv_name).background = gradientDrawable1
        } else {
            view.findViewById<TextView>(R.id.tv_name)
                .setTextColor(view.resources.getColor(R.color.black))
            val gradientDrawable = GradientDrawable()

            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 5f
            gradientDrawable.setColor(view.resources.getColor(R.color.bbs_txt_gray1))

            view.findViewById<TextView>(R.id.tv_name).background = gradientDrawable
        }

    }

    /**
     * Optional; when null, a tap still updates the selection but notifies nobody.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


}
