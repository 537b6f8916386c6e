/*
 * Binds rows of @-mention, reply, comment and like notifications in a BGA recycler adapter.
 * fillData fills the name, title, time and avatar. It parses the record's content as JSON into a
 * ContentBean, falling back to the raw text. It then picks a hint label from the record's action
 * and type. An AT action gets a blue-coloured suffix span, a THUMP_UP action reveals the like
 * icon, and an optional attached image is shown or hidden per row.
 */
package lenovo.com.bbs.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper

import com.lenovo.basecore.utils.GlideUtils
import com.lenovo.basecore.utils.GsonUtils

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.AtZanResponseRecord
import lenovo.com.bbs.bean.ContentBean
import lenovo.com.bbs.utils.CUtils
import lenovo.com.bbs.utils.TextSpanUtils

class AtZanTopicAdapter(recyclerView: RecyclerView?) :
        BGARecyclerViewAdapter<AtZanResponseRecord>(recyclerView, R.layout.item_atzan_topic) {

    var type: Int = 0

    /**
     * Registers ll_root for child clicks so the item-child listener set on this adapter receives
     * taps on the whole row.
     */
    override fun setItemChildListener(helper: BGAViewHolderHelper?, viewType: Int) {
        super.setItemChildListener(helper, viewType)
        helper!!.setItemChildClickListener(R.id.ll_root)
    }

    override fun fillData(helper: BGAViewHolderHelper?, position: Int, model: AtZanResponseRecord?) {
        helper?.setText(R.id.tv_name, model?.userName)?.setText(R.id.tv_title_zan, model?.title)
            ?.setText(R.id.tv_time, model?.inTime)
        CUtils.showImg(mContext, model?.avatar, helper?.getImageView(R.id.iv_header_bbs), R.drawable.bbs_header)
        var contentBean: ContentBean ?= null
        // If the content is not valid JSON for ContentBean, the exception is printed and
        // contentBean stays null for the fallback below.
        try {
            contentBean = GsonUtils.getBean(model?.content, ContentBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (contentBean == null) {
            // The fallback wraps the raw content as plain text with empty lists, so TextSpanUtils
            // still gets a ContentBean.
            contentBean = ContentBean(model?.content!!, mutableListOf(), mutableListOf(), "")
        }
        helper?.setText(R.id.tv_content, TextSpanUtils.getContent(contentBean, mContext))
        // The default label is the new-comment text. REPLY with type "1" switches it to the reply
        // text, and any other action or type keeps the default.
        var str = mContext.getString(R.string.bbs_new_comment)
        var label: CharSequence? = null
        // Hidden up front because rows are recycled; only the THUMP_UP branch shows the icon
        // again.
        helper?.setVisibility(R.id.iv_zan, View.GONE)
        if (model?.action == "REPLY") {
            if (model.type == "1")
                str = mContext.getString(R.string.bbs_reply_comment)
        } else if (model?.action == "COMMENT") {
            if (model.type=="1")
                str = mContext.getString(R.string.bbs_new_comment)
        } else if (model?.action == "AT") {
            str = if (model.type=="0")
                mContext.getString(R.string.bbs_at_tiezi)//at 帖子
            else
                mContext.getString(R.string.bbs_at_comment)//at 评论
            str += "@了你"
            val builder = android.text.SpannableString(str)
            val color = mContext.resources.getColor(R.color.bbs_txt_blue)
            // The span starts at the appended suffix and covers its 3 characters, so only that
            // suffix is coloured.
            builder.setSpan(
                    ForegroundColorSpan(color),
                    str.indexOf("@了你"),
                    str.indexOf("@了你") + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            label = builder
        } else if (model?.action == "THUMP_UP") {
            helper?.setVisibility(R.id.iv_zan, View.VISIBLE)
            if (model.type=="0") {
                str = mContext.getString(R.string.bbs_zan_tiezi) //点赞帖子
            } else {
                str = mContext.getString(R.string.bbs_zan_comment) //点赞评论
            }
        }
        // label is set only in the AT branch; every other action shows the plain string.
        helper?.setText(R.id.tv_hint_at, label ?: str)
        // A read value of true picks the first text; false or null picks the second.
        val readed = if (model?.read == true) "已读" else "未读"
        helper?.setText(R.id.tv_readed, readed)
        // The picture is shown only for a non-null, non-empty files value; otherwise it is hidden
        // so a recycled row does not keep an earlier image.
        if (model?.files != null && model?.files != "") {
            helper?.setVisibility(R.id.iv_comment_pic, View.VISIBLE)
            GlideUtils.getInstance().showImg(
                    mContext,
                    model?.files,
                    helper?.getImageView(R.id.iv_comment_pic),
                    R.mipmap.ic_launcher
            )
        } else {
            helper?.setVisibility(R.id.iv_comment_pic, View.GONE)
        }
    }
}
