/*
 * Shows one forum topic with its comments and runs the like, collect, reply, edit and delete flows
 * around it. initData reads the topic id and options from the intent and wires three presenters to
 * this activity. initView sets up the comment list and requests the detail, and detailResult then
 * fills the screen through setResultData. Later pages of comments load when the scroll view
 * reaches its bottom and arrive in moreResult. Reply and edit screens report back through
 * onActivityResult, which patches detail and the list in place, and onBackPressed hands changed
 * counts and any edited draft back to the caller.
 */
package lenovo.com.bbs

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.donkingliang.imageselector.PreviewActivity
import com.donkingliang.imageselector.entry.Image
import com.lenovo.basecore.utils.GlideUtils
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.basecore.utils.ToastUtils


import lenovo.com.bbs.adapter.CommentAdapter
import lenovo.com.bbs.bean.BBSDetailBean
import lenovo.com.bbs.bean.BBSDetailBeanTemp
import lenovo.com.bbs.bean.CommentDetail
import lenovo.com.bbs.bean.CommentMoreBean
import lenovo.com.bbs.bean.ContentBean
import lenovo.com.bbs.bean.Detail2
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.PParams
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.presenter.BBSDetailPresenter
import lenovo.com.bbs.presenter.BBSOperatePresenter
import lenovo.com.bbs.presenter.CommentMorePresenter
import lenovo.com.bbs.presenter.view.CommentMoreView
import lenovo.com.bbs.presenter.view.DetailView
import lenovo.com.bbs.presenter.view.ReplyView
import lenovo.com.bbs.utils.CUtils
import lenovo.com.bbs.utils.OnClickUtil
import lenovo.com.bbs.utils.TextSpanUtils

class BBSDetailActivity : BaseActivity(), DetailView, ReplyView, CommentMoreView, View.OnClickListener, BGAOnItemChildClickListener {
    /**
     * Each of these view properties is a getter, so every access calls findViewById again instead
     * of caching the view.
     */
    private val scrollView: NestedScrollView get() = findViewById(R.id.scrollView)
    private val recycle_comment: RecyclerView get() = findViewById(R.id.recycle_comment)
    private val ll_img: LinearLayout get() = findViewById(R.id.ll_img)
    private val iv_collect: ImageView get() = findViewById(R.id.iv_collect)
    private val iv_zan: ImageView get() = findViewById(R.id.iv_zan)
    private val iv_head_bbs: ImageView get() = findViewById(R.id.iv_head_bbs)
    private val iv_main_right: View get() = findViewById(R.id.iv_main_right)
    private val rl_comment: View get() = findViewById(R.id.rl_comment)
    private val rl_zan: View get() = findViewById(R.id.rl_zan)
    private val ll_comment_start: View get() = findViewById(R.id.ll_comment_start)
    private val ll_main_left: View get() = findViewById(R.id.ll_main_left)
    private val tv_main_left_txt: TextView get() = findViewById(R.id.tv_main_left_txt)
    private val tv_main_title: TextView get() = findViewById(R.id.tv_main_title)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val tv_content: TextView get() = findViewById(R.id.tv_content)
    private val tv_name: TextView get() = findViewById(R.id.tv_name)
    private val tv_zongbu: TextView get() = findViewById(R.id.tv_zongbu)
    private val tv_time: TextView get() = findViewById(R.id.tv_time)
    private val tv_comment_num: TextView get() = findViewById(R.id.tv_comment_num)
    private val tv_zan_num: TextView get() = findViewById(R.id.tv_zan_num)
    private val tv_type: TextView get() = findViewById(R.id.tv_type)
    private val tv_edited_tie: TextView get() = findViewById(R.id.tv_edited_tie)

    /**
     * Request code for the reply screen. The topic and comment edit screens share the literal
     * 1112, and onActivityResult branches on both values.
     */
    private val RequestCode = 1002
    lateinit var presenter: BBSDetailPresenter
    lateinit var operatePresenter: BBSOperatePresenter
    lateinit var morePresenter: CommentMorePresenter
    lateinit var adapter: CommentAdapter
    /**
     * Holds nothing until the first detailResult succeeds. Click handlers check
     * isDetailInitialized first so that a tap before loading cannot throw.
     */
    lateinit var detail: Detail2
    lateinit var id: String
    private var type = ""
    private var atzan = false
    private lateinit var footer1Tv: TextView

    /**
     * The list handed to the adapter. Its rows must stay in the same order as detail.comments,
     * because item clicks index detail.comments while like results index this list by the same
     * position.
     */
    private var adapterData: MutableList<CommentDetail> = ArrayList()

    /**
     * The last edited topic draft returned by the edit screen. It is sent back on back press as
     * editData.
     */
    private var parcelableExtra: TopicDraftBean? = null

    private var isSlidingUpward = false
    /**
     * Count changes to report to the caller. transParams keeps at most one entry per type.
     */
    private var params: MutableList<PParams> = ArrayList()

    private fun isDetailInitialized(): Boolean {
        return ::detail.isInitialized
    }

    override fun layoutId(): Int {
        return R.layout.bbs_detail
    }

    /**
     * initView uses id and the presenters set here, so this must run before it. Setting mView on
     * each presenter is how their results reach the callbacks below.
     */
    override fun initData() {
        id = intent.getStringExtra("id") ?: ""
        if(intent.hasExtra("type")){
            // type only selects the badge in setResultData: "1" shows the recommended badge, "3"
            // the yellow one, and anything else hides it.
            type = intent.getStringExtra("type") ?: ""
        }
        atzan = intent.getBooleanExtra("atzan",false)
        if(intent.hasExtra("userInfo")){
            // Stores the caller's userInfo extra under bbs_user_info for other screens of the
            // module to read.
            PreferencesUtils.saveKeyValue("bbs_user_info",intent?.extras?.getString("userInfo").toString(),this)
        }

        presenter = BBSDetailPresenter()
        operatePresenter = BBSOperatePresenter()
        morePresenter = CommentMorePresenter()
        presenter.mView = this
        operatePresenter.mView = this
        morePresenter.mView = this

    }

    override fun initView() {
        iv_main_right.visibility = View.VISIBLE
        tv_main_left_txt.visibility = View.INVISIBLE
        ll_main_left.setOnClickListener(this)
        iv_main_right.setOnClickListener(this)
        rl_comment.setOnClickListener(this)

        tv_main_title.text = getString(R.string.bbs_detail)
        ll_comment_start.setOnClickListener(this)
        iv_collect.setOnClickListener(this)
        rl_zan.setOnClickListener(this)

        adapter = CommentAdapter(recycle_comment)
        adapter.setOnItemChildClickListener(this)
        adapter.setData(adapterData)
        // footView builds a new TextView on each read and stores it in footer1Tv. Reading it here
        // is what creates footer1Tv, which setResultData and moreResult use later.
        adapter.addFooterView(footView)
        recycle_comment.adapter = adapter.headerAndFooterAdapter


        //底
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val child = v.getChildAt(0)
            // The bottom is reached when the scroll offset equals the content height minus the
            // viewport height. For example, with a 2000 px child and an 800 px viewport, this is
            // true at scrollY 1200.
            val isBottom = child != null && scrollY == child.measuredHeight - v.measuredHeight
            if (isBottom) {
                Log.i("tag", "loadMore")
                // Asks for the page after the last loaded comment, passing its id and level. An
                // empty list requests nothing, and each arrival at the bottom sends a new request.
                if(presenter != null && adapterData.size > 0){
                    var lastCommentId  = adapterData[adapterData.size-1].id
                    morePresenter.getMoreComment(id, lastCommentId,"",adapterData[adapterData.size-1].level)
                }

            }
        })


        presenter.getDetail(id,atzan)
    }
    private val footView: TextView?
        private get() {
            footer1Tv = TextView(this)
            footer1Tv.setGravity(Gravity.CENTER)
            footer1Tv.setPadding(30, 20, 30, 20)
            footer1Tv.text = "加载中..."
            footer1Tv.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

            return footer1Tv
        }

  /**
   * Only code 200 fills the screen. Any other code shows the data error toast and leaves detail
   * uninitialized.
   */
  override  fun detailResult(result: BBSDetailBean) {
        if(result.code == 200){
            setResultData(result.detail)

        }else{
            ToastUtils.getInstance().showShort(this,R.string.bbs_data_error)
        }
    }

    /**
     * Called on first load and again after a topic edit, so it redraws every field from detail and
     * rebuilds the image row and comment rows from scratch.
     */
    private fun setResultData(detailBean: Detail2) {
        detail = detailBean
        // The content is JSON for a ContentBean rendered with spans. When getBean gives null, the
        // raw content string is shown instead.
        var conten = GsonUtils.getBean(detail.content,ContentBean::class.java)
        tv_title.text = detail.title

        if(conten != null){
             tv_content.text = TextSpanUtils.getContent(conten,this)
        }else{
            tv_content.text = detail.content
        }
        tv_name.text = detail.userName
        tv_zongbu.text = detail.userTitle
        tv_time.text = detail.modifyTime

        // The count views are only made visible here and never hidden again. A zero count
        // therefore leaves them in their layout state.
        if (detail.commentCount > 0) {
            tv_comment_num.visibility = View.VISIBLE
            tv_comment_num.text =
                "" + detail.commentCount
        }
        if (detail.thumpUpCount > 0) {
            tv_zan_num.visibility = View.VISIBLE
            tv_zan_num.text = "" + detail.thumpUpCount
        }
        CUtils.showImg(mContext, detail.avatar, iv_head_bbs,R.drawable.bbs_header)
        if (type.isNotEmpty() && type == "1") {
            tv_type.text = getString(R.string.bbs_tuijian)
            tv_type.background = this.resources.getDrawable(R.drawable.background_red_2)
            tv_type.visibility = View.VISIBLE
        }else if (type.isNotEmpty() && type == "3") {
            tv_type.text = "热"
            tv_type.setBackgroundColor(this.resources.getColor(R.color.bbs_yellow))
            tv_type.visibility = View.VISIBLE
        } else {
            tv_type.visibility = View.GONE
        }
        if (detail.edit) tv_edited_tie.visibility = View.VISIBLE
        if (detail.collect) collectShow(true)
        if (detail.thumpUp) zanShow(true)
        // Clears the image row so that a redraw after an edit does not add the images a second
        // time.
        ll_img.removeAllViews()
        if (detail.files != null && !detail.files!!.isBlank()) {
            // files is a comma-separated list. Empty entries get no view, and the preview index
            // counts only the views already added.
            for (i in detail.files!!.split(",").indices) {
                if (detail.files!!.split(",")[i].isNotEmpty()) ll_img.addView(
                    getImgView(
                        ll_img.childCount,
                        detail.files!!.split(",")[i]
                    )
                )
            }

            ll_img.visibility = View.VISIBLE
        }
        // adapterData gets the same comment objects as detail.comments, so a change to a comment's
        // fields shows through both lists.
        adapterData.clear()
        adapterData.addAll(detail.comments)
        adapter.data = adapterData

        //没评论
        if (detail.commentCount == 0) {
            footer1Tv.setText("无评论")
        }
    }

    private fun collectShow(isTrue: Boolean) {
        if (isTrue) iv_collect.setImageResource(R.drawable.icon_follow_square_1) else iv_collect.setImageResource(
            R.drawable.icon_follow
        )
    }

    private fun zanShow(isTrue: Boolean) {
        if (isTrue) iv_zan.setImageResource(R.drawable.icon_endorse_square) else iv_zan.setImageResource(
            R.drawable.icon_endorse
        )
    }

    /**
     * index is the position of this image among the non-empty entries, which matches its place in
     * the preview list built on click. For files "a,,b", image a gets index 0 and b gets index 1,
     * and the preview list is [a, b].
     */
    private fun getImgView(index: Int, imgUrl: String): ImageView {
        var iv = ImageView(this)
        var lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.bottomMargin = 15
        iv.layoutParams = lp
        iv.adjustViewBounds = true;// 设置边界对齐  
        GlideUtils.getInstance().showImg(mContext,imgUrl,iv,R.mipmap.ic_launcher)
        iv.setOnClickListener {
            val images: ArrayList<Image> = ArrayList()
            // Rebuilds the full image list on each click from the current detail.files, so the
            // preview opens at the tapped image with all topic images available.
            for (i: String in detail.files!!.split(",")) {
                if (i.isNotEmpty()) images.add(Image(i, 0L, "", "", null))
            }

            PreviewActivity.openActivity(this, images, images, true, 0, index, true, true)
        }
        return iv
    }

    /**
     * caoType 0 is a like on the topic; any other value is a like on the comment at
     * result.position. type 1 means the item is now liked. The displayed count always comes from
     * result.detail.num rather than being computed locally.
     */
    override fun zanSuccess(result: OperateBean) {
        if (result.code == 200) {
            if (result.caoType == 0) {
                tv_zan_num.text = "" + result.detail.num
                if (result.type == 1) {
                    detail.thumpUp = true
                    zanShow(true)
                } else {
                    detail.thumpUp = false
                    zanShow(false)
                }
                // Records the new topic like count as type 1 so the caller can update its own list
                // on back press.
                transParams(1,result.detail.num)
            } else {
                if (result.type == 1) {
                    adapterData[result.position].thumpUp = true
                    adapterData[result.position].thumpUpCount = result.detail.num
                } else {
                    adapterData[result.position].thumpUp = false
                    adapterData[result.position].thumpUpCount = result.detail.num
                }

                // Refreshes only the changed row. The adapter wrapper also holds the footer view.
                adapter.notifyItemChangedWrapper(result.position)
            }

        }
    }

    /**
     * Records changed counts to hand back on back press. Type 1 is the topic like count and type 0
     * the comment count, as the callers pass them. When an entry of the same type exists, the new
     * count replaces it: [(1,5)] then transParams(1,6) gives [(1,6)].
     */
    private fun transParams(type: Int, num: Int) {
        var has = false
        var index = 0
        for (i in params.indices) {
            if (params[i].type == type) {
                has = true
                index = i
            }
        }
        var para = PParams(type, num, detail.id)
        if (has) {
            params[index] = para
        } else {
            params.add(para)
        }

    }

    /**
     * type 0 means the topic was removed from the collection, and any other value means it was
     * added. Nothing changes unless the code is 200.
     */
    override fun collectSuccess(result: OperateBean) {
        if (result.code == 200) {
            if (result.type == 0) {
                detail.collect = false
                collectShow(false)
            } else {
                detail.collect = true
                collectShow(true)
            }

        }
    }

     /**
      * An empty page means no more comments exist, so the loading footer is removed. Rows already
      * shown stay.
      */
     override fun moreResult(result: CommentMoreBean) {
        if (result.code == 200) {
            if (result.detail.records.isEmpty()) {
                adapter.removeFooterView(footer1Tv)
            } else {
                // Appends the new page to both detail.comments and the adapter so their positions
                // stay aligned. adapterData then points at the adapter's own list.
                detail.comments.addAll(result.detail.records)
                adapter.addMoreData(result.detail.records)
                adapterData = adapter.getData()
            }
        }

    }

    override fun onError(error: String) {
        ToastUtils.getInstance().showShort(this, error)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.ll_comment_start) {
            startReply("","")
        } else if (v?.id == R.id.rl_comment) {
            startReply("","")
        } else if (v?.id == R.id.ll_main_left) {
            onBackPressed()
        }else if (v?.id == R.id.rl_zan) {
            //点赞
            if (OnClickUtil.isTooFast()) return
            if(!isDetailInitialized()) return
            // Sends the opposite of the current state: 0 to unlike when already liked, 1
            // otherwise. The trailing 0, 0 mark a topic like, while comment likes pass 1 and the
            // row position.
            var type = if (detail.thumpUp) 0 else 1
            operatePresenter.zan(id, type, 0, 0)

        }else if (v?.id == R.id.iv_collect) {
            //收藏
            if (OnClickUtil.isTooFast()) return
            if(!isDetailInitialized()) return
            var type = if (detail.collect) 0 else 1
            operatePresenter.collect(id, type)

        }else if (v?.id == R.id.iv_main_right) {
            //编辑
            if(!isDetailInitialized()) return
            if(detail != null){
                // Packs the topic into a draft with kind 0, meaning topic. The edit screen returns
                // through request 1112 with the edited draft, a delete flag or new pin flags.
                var topicDraftBean = TopicDraftBean(id,"",0,detail.title,detail.content,detail.moduleCode,detail.moduleName,detail.files)
                var intent = Intent(this,DetailMoreActivity::class.java)
                intent.putExtra("id",id)
                intent.putExtra("topicId",id)
                intent.putExtra("detail", topicDraftBean)
                intent.putExtra("isTop",detail.top)
                intent.putExtra("isModuleTop",detail.moduleTop)
                startActivityForResult(intent, 1112)
            }
        }
    }

    /**
     * An empty commentId and name mean a new comment on the topic. setReplyView treats a blank
     * commentId the same way and raises the topic's comment count.
     */
    private fun startReply(commentId: String, userName: String) {
        if (OnClickUtil.isTooFast()) return
        var intent = Intent(this, BBSReplyActivity::class.java)
        intent.putExtra("topicId", id);
        intent.putExtra("name", userName);
        intent.putExtra("commentId",commentId)
        startActivityForResult(intent, RequestCode);
    }


    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        if (childView?.id == R.id.ll_zan) {
            if (OnClickUtil.isTooFast()) return
            // Like on a comment: 0 unlikes a liked comment and 1 likes it. The position is sent
            // along so zanSuccess can update the same row.
            var type = if (detail.comments[position].thumpUp) 0 else 1
            operatePresenter.zan(detail.comments[position].id, type, 1, position)

        }else if (childView?.id == R.id.tv_comment_num1) {
            //回复评论
            if (position >= detail.comments.size) return
            // Deleted comments stay in the list as placeholders and cannot be replied to.
            if(detail.comments[position].delete == 1){
               ToastUtils.getInstance().showShort(mContext,R.string.bbs_comment_deleted)
                return
            }
            if (OnClickUtil.isTooFast()) return
            startReply(detail.comments[position].id,detail.comments[position].userName)
        }else if (childView?.id == R.id.iv_more) {
            //评论编辑
            if (OnClickUtil.isTooFast()) return
           var comment =  detail.comments[position]
            // Gives the comment draft an empty string instead of null. The draft uses kind 1 to
            // mark a comment edit.
            if(comment.files == null) comment.files = ""
            var topicDraftBean = TopicDraftBean(comment.id,"",1,detail.title,comment.content,detail.moduleCode,detail.moduleName,comment.files)
            var intent = Intent(this,DetailMoreActivity::class.java)
            intent.putExtra("topicId",id)
            intent.putExtra("isComment",true)
            intent.putExtra("detail", topicDraftBean)
            startActivityForResult(intent, 1112)
        }else if(childView?.id == R.id.iv_comment){
            //图片预览
            if (OnClickUtil.isTooFast()) return
            val images: ArrayList<Image> = ArrayList()
            // A comment's files value is used as a single image path, so the preview always opens
            // with one image at index 0.
            images.add(Image(detail.comments[position].files, 0L, "", "", null))
            PreviewActivity.openActivity(
                this, images, images, true, 0, 0, true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //回复或评论
        if (requestCode == RequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                setReplyView(it)
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            //图片选择返回
            val userId = data!!.getStringExtra("key_id")
            val userName = data.getStringExtra("key_name")
        }else if(requestCode == 1112 && resultCode == Activity.RESULT_OK){
            // A returned draft means the topic itself was edited. The new fields are copied into
            // detail and the whole screen is redrawn.
            val draft: TopicDraftBean? = data?.getParcelableExtra("data")
            if (draft != null) parcelableExtra = draft
            Log.i("tag", "requestCode 1112")
            if (draft != null) {
                detail.title = parcelableExtra!!.title
                detail.content = parcelableExtra!!.content
                detail.files = parcelableExtra!!.files
                detail.moduleCode = parcelableExtra!!.moduleCode
                detail.moduleName = parcelableExtra!!.moduleName
                setResultData(detail)
            } else {
                data?:return
                //删除话题,删除评论 上一页直接刷新
                var isDelete = data.getBooleanExtra("delete",false)
                if(isDelete){
                   var commentId = data.getStringExtra("commentId")
                    if(commentId != null){
                        //删除评论 上一页直接刷新
                        adapterData.forEachIndexed { index, commentDetail ->
                            if(commentDetail.id == commentId)
                            {
                               commentDetail.content = GsonUtils.toJson(ContentBean("", ArrayList(), ArrayList(), data.getStringExtra("msg")?:""))
                               commentDetail.files = ""
                                commentDetail.delete = 1
                            }
                            adapter.notifyItemChangedWrapper(index)
                        }
                    }else{
                        //删除话题，上一页直接删除
                        var intent = Intent();
                        intent.putExtra("delete", true);
                        intent.putExtra("id",id);
                        setResult(Activity.RESULT_OK, intent);
                        finish()
                    }
                }else if(data.hasExtra("isTop") || data.hasExtra("isModuleTop")){
                    //置顶编辑
                    detail.top = data.getBooleanExtra("isTop",false)
                    detail.moduleTop = data.getBooleanExtra("isModuleTop",false)
                }else {
                    //评论编辑 除删除外都是ok，重新设置view
                    setReplyView(data)
                }
            }

        }
    }

    /**
     * Handles both a new reply and a returned comment edit. Either way it then asks for comments
     * after the last loaded one, passing the new comment id, so that new rows get appended.
     */
    private fun setReplyView(data: Intent?) {
        data?.let {
            var content = if(it.hasExtra("content")) it.getStringExtra("content")?:"" else ""
            var files = if(it.hasExtra("files")) it.getStringExtra("files")?:"" else ""

            var commentId = if(it.hasExtra("id")) it.getStringExtra("id")?:"" else ""
            var operateCommentId = if(it.hasExtra("commentId")) it.getStringExtra("commentId")?:"" else ""
            // A commentId means a reply to an existing comment, or an edit of it when the returned
            // id is that comment's own: a reply raises its reply count, an edit takes the new text
            // and image. The topic count stays the same.
            if(operateCommentId.isNotBlank()){
                //评论编辑
                adapterData.forEachIndexed { index, commentDetail ->
                    if(commentDetail.id == operateCommentId)
                    {
                        // The returned id equals the target comment's id only for an edit, so the
                        // content is replaced and the image replaced only when one is sent. Any
                        // other id is a reply to that comment, which raises its reply count by
                        // one.
                        if (commentId == operateCommentId) {
                            commentDetail.content= content
                            if(!files.isNullOrEmpty()) commentDetail.files = files
                        } else commentDetail.commentCount =  commentDetail.commentCount + 1
                    }
                    adapter.notifyItemChangedWrapper(index)
                }

            }else{
                // A comment on the topic itself raises the topic count. For example, 4 becomes 5,
                // which is shown and recorded as type 0 for the caller.
                detail.commentCount = detail.commentCount + 1
                tv_comment_num.text = "" + detail.commentCount
                transParams(0,detail.commentCount)
            }

            var lastCommentId  = ""
            var level =  ""
            // With no comments loaded, the request goes out with an empty last id and level.
            if(adapterData.size > 0){
                lastCommentId = adapterData[adapterData.size-1].id
                level = adapterData[adapterData.size-1].level
            }
            morePresenter.getMoreComment(id, lastCommentId,commentId,level)
        }
    }

    /**
     * Sends a copy of params as data, plus editData when the topic was edited, as the result of
     * this screen.
     */
    override fun onBackPressed() {
       var intent = Intent();
        var list = ArrayList<PParams>()
        list.addAll(params)
       intent.putParcelableArrayListExtra("data", list)
        parcelableExtra?.let {
            intent.putExtra("editData",it)
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed()
    }

    override fun getMContext(): BBSDetailActivity {
        return this
    }

    /**
     * Loading state and these results have no effect on this screen.
     */
    override fun detailError(result: String) {
    }

    override fun hideLoading() {
    }

    override fun replySuccess(result: BBSDetailBeanTemp) {
    }

    override fun showLoading() {
    }

}
