/*
 * Binds ReportDetail rows from item_jubao, showing reason, desc and an icon chosen by the select
 * flag. Clicks on ll_root go through the base adapter's item-child click listener.
 */
package lenovo.com.bbs.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.ReportDetail

class ReportAdapter(recyclerView: RecyclerView) :
    BGARecyclerViewAdapter<ReportDetail>( recyclerView, R.layout.item_jubao) {

    override fun fillData(helper: BGAViewHolderHelper?, position: Int, model: ReportDetail?) {

        helper?.setText(R.id.tv_reason, model?.reason)
            ?.setText(R.id.tv_desc, model?.desc)
        // A null model falls back to the unselected icon, the same as select being false.
        if (model != null) {
            if (model.select) {
                helper?.setImageResource(R.id.iv_select, R.drawable.bbs_icon_sele)
            } else {
                helper?.setImageResource(R.id.iv_select, R.drawable.icon_unselect)
            }
        } else {
            helper?.setImageResource(R.id.iv_select, R.drawable.icon_unselect)
        }
    }

    override fun setItemChildListener(helper: BGAViewHolderHelper?, viewType: Int) {
        super.setItemChildListener(helper, viewType)
        helper!!.setItemChildClickListener(R.id.ll_root);
    }
}
