/*
 * Displays contacts as "userName (loginId)" with a radio icon drawn from each Detail's isSelect
 * flag. Taps on a row are forwarded to an optional listener with the holder's layout position. The
 * adapter never changes isSelect itself, so the caller must update the flags and notify the
 * adapter for the icon to change.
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

class ContactAdapter(private val itemList: List<Detail>) : RecyclerView.Adapter<ContactAdapter.MyHolder>() {


	override fun getItemCount(): Int {
		return itemList.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
		return MyHolder(View.inflate(parent.context, R.layout.item_contact, null))
	}

	override fun onBindViewHolder(holder: MyHolder, position: Int) {
		val view = holder.itemView

		// For a userName of a and a loginId of b, the row reads "a (b)".
		view.findViewById<TextView>(R.id.tv_name).text = itemList[position].userName + " (" + itemList[position].loginId + ")"

		view.findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
			val ltemPosition = holder.layoutPosition

			// Only forwards the tap; selection state is left to the listener.
			mOnItemClickListener?.onItemClick(holder.itemView, ltemPosition)
		}

		// Both branches set the icon so a recycled row shows the current item's state.
		if (itemList[position].isSelect) {
			view.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.icon_radio_selected)
		} else {
			view.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.icon_radio_normal)
		}

	}

	/**
	 * When no listener is set, taps on rows have no effect.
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
