/*
 * Lists Detail items as rows that show userName and a radio icon reflecting isSelect, and passes
 * row clicks to an optional listener. The Detail objects hold the selection state, so a caller
 * changes isSelect and then notifies the adapter to redraw the icon. Until setOnItemClickListener
 * is called, clicks are ignored.
 */
package lenovo.com.bbs.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.Detail

class HisTopic1Adapter(private val itemList: List<Detail>) :
    RecyclerView.Adapter<HisTopic1Adapter.MyHolder>() {

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * 1.创建ViewHolder,在此方法中加载布局文件,返回自定义ViewHolder对象。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(View.inflate(parent.context, R.layout.item_contact, null))
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 2.绑定界面,在此方法中加载界面&设置TextView的文字
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name).text = itemList[position].userName
        val llRoot = itemView.findViewById<LinearLayout>(R.id.ll_root)
        llRoot.setOnClickListener {
            // Reads the holder's layout position when the click happens instead of capturing the
            // bound position, so the index stays correct after items move.
            val pos = holder.layoutPosition
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(holder.itemView,
                    pos)
            }
        }

        /**
         * Both branches set the icon, so a recycled row never keeps the previous item's state.
         */
        if (itemList[position].isSelect){
            itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.icon_radio_selected)
        }else{
            itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.icon_radio_normal)
        }
    }


    private var mOnItemClickListener: OnItemClickListener? = null // 条目点击监听
    interface OnItemClickListener { // 条目点击回调接口
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener // 设置条目点击监听
    }

}
