/*
 * Screen for writing a comment on a topic or a reply to an existing comment, optionally reopening
 * a saved draft. Intent extras supply the topic id, the target comment id, a name used as the
 * title, and a TopicDraftBean whose content and single file prefill the editor. The user can
 * attach one image through ImageSelector and insert mentions picked in BBSAtSelectActivity. Each
 * mention is stored in details and also passed to AtEditText. On submit, the image, if any, is
 * compressed first, then BBSOperatePresenter.comment sends the text, its BoldBean runs, the
 * mentions and the images. replySuccess returns the new comment's data to the caller and closes
 * the screen.
 */
package lenovo.com.bbs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.donkingliang.imageselector.utils.ImageSelector
import com.lenovo.basecore.utils.GlideUtils
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.ToastUtils
import com.elririx.richeditor.model.StyleBtnVm

import lenovo.com.bbs.bean.BBSDetailBeanTemp
import lenovo.com.bbs.bean.BoldBean
import lenovo.com.bbs.bean.ContentBean
import lenovo.com.bbs.bean.Detail
import lenovo.com.bbs.bean.ImgBean
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.presenter.BBSOperatePresenter
import lenovo.com.bbs.presenter.ImagePresenter
import lenovo.com.bbs.presenter.view.BaseView
import lenovo.com.bbs.presenter.view.ReplyView
import lenovo.com.bbs.utils.LoadingDialog
import lenovo.com.bbs.utils.OnClickUtil
import lenovo.com.bbs.utils.TextSpanUtils
import lenovo.com.bbs.view.AtEditText

/**
 * 发表评论
 */
class BBSReplyActivity : BaseActivity(), View.OnClickListener, ReplyView {

    private var topicId: String? = ""
    private var name: String? = ""
    private var commentId: String? = ""
    /**
     * Local paths of attached images, at most one here: either the draft's file or one pick from
     * the selector. Whether it is empty decides if compression runs before sending.
     */
    private val imgSelected: MutableList<String> = ArrayList()
    /**
     * Starts empty so TextSpanUtils still gets a valid bean when the draft JSON fails to parse.
     */
    private lateinit var contentBean: ContentBean
    lateinit var presenter: BBSOperatePresenter
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set when editing a saved draft; its appKey stands in for a missing commentId, and it makes
     * hasDraft 1 in the request.
     */
    private var draft: TopicDraftBean? = null
    /**
     * Every mention returned by the picker is appended in order, so picking the same person twice
     * adds two entries.
     */
    private val details: MutableList<Detail> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.layout_comment_edit
    }

    override fun initData() {
        contentBean = ContentBean("", ArrayList(), ArrayList(), "")
        name = intent.getStringExtra("name")
        topicId = intent.getStringExtra("topicId")
        // commentId falls back to an empty string, while name and topicId can stay null.
        commentId = intent.getStringExtra("commentId") ?: ""
        draft = intent.getParcelableExtra("detail")
        presenter = BBSOperatePresenter()
        presenter.mView = this
        // With no name, a generic title is used and the hint is hidden; otherwise the name becomes
        // the title that initView puts into tv_comment_title.
        if (name.isNullOrEmpty()) {
            title = "发表评论"
            findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
        } else {
            title = name
        }
        if (draft != null) {
            setEditData()
        }
    }

    private fun setEditData() {
        findViewById<TextView>(R.id.tv_comment_title).text = draft?.title
        // A parse failure is swallowed, leaving the empty bean from initData, so the editor opens
        // with the draft title but no body.
        try {
            contentBean = GsonUtils.getBean(draft!!.content, ContentBean::class.java)
        } catch (e: Exception) {
        }
        val spannableContent = SpannableString(TextSpanUtils.getContent(contentBean, getMContext()))
        findViewById<AtEditText>(R.id.et_at).setText(spannableContent)
        //展示附件
        if (draft?.files?.isNotBlank() == true) {
            // The draft's file goes into imgSelected so that submitting compresses and sends it
            // again, and it is also previewed.
            imgSelected.add(draft?.files!!)
            handlerResult(draft?.files!!)
         }
    }

    override fun initView() {

        findViewById<LinearLayout>(R.id.ll_bottom_1).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<View>(R.id.view_line).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pic).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bold).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_at).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pic_comment).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<View>(R.id.view_empty).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pic_x).setOnClickListener(this)
        initBold()
        // AtEditText can open the contact picker itself through this listener, taking the same
        // path as the @ button.
        findViewById<AtEditText>(R.id.et_at).setOnJumpListener(AtEditText.OnJumpListener { jumpAt() })

        // Reads the title chosen in initData, so it depends on initData having run first.
        findViewById<TextView>(R.id.tv_comment_title).text = title
    }

    private fun initBold() {
        val vm = StyleBtnVm.Builder()
            .setType("bold")
            .setIvIcon(findViewById<ImageView>(R.id.iv_bold))
            .setIconNormalResId(R.drawable.icon_b_unselect)
            .setIconLightResId(R.drawable.icon_b)
            .setClickedView(findViewById<ImageView>(R.id.iv_bold))
            .build()
        findViewById<AtEditText>(R.id.et_at).initStyleButton(vm)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_pic -> {
                // Picks a single image, and the result arrives in onActivityResult under request
                // code 1002.
                ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .setMaxSelectCount(1) // 图片的最大选择数量
                    .start(this, 1002) // 打开相册
            }
            R.id.iv_bold -> {
            }
            R.id.iv_at -> {
                // Clicks that OnClickUtil.isTooFast reports as too quick a repeat are ignored.
                if (OnClickUtil.isTooFast()) return
                jumpAt()
            }
            R.id.view_empty, R.id.iv_close -> {
                finish()
            }
            R.id.tv_submit -> {
                if (OnClickUtil.isTooFast()) return
                comment()
            }
            R.id.iv_pic_x -> {
                // Clearing the paths makes the next submit go without images; the preview is
                // hidden as well.
                imgSelected.clear()
                findViewById<ImageView>(R.id.iv_pic_comment).visibility = View.GONE
            }
        }
    }

    private fun comment() {
        // The keyboard is closed first, and empty text stops the submit with a hint before any
        // request starts.
        closeKeyBord(findViewById(R.id.et_at), getMContext())
        val editable = findViewById<AtEditText>(R.id.et_at).text
        if (editable.toString().isEmpty()) {
            ToastUtils.getInstance().showShort(getMContext(), R.string.bbs_txt_new_bbs_comment_hint)
            return
        }
        // Submit stays disabled while the request runs; replySuccess enables it again only on a
        // failure code.
        findViewById<TextView>(R.id.tv_submit).isEnabled = false
        showLoading()
        if (imgSelected.isEmpty()) {
            commentServer(
                editable,
                findViewById<AtEditText>(R.id.et_at).convertEditorContent1(), null
            )
        } else {
            // With an image, sending waits for the compression callback, and the editor content is
            // converted at that moment.
            ImagePresenter.compressImg(getMContext(), imgSelected) { imgBeanList ->
                commentServer(
                    editable,
                    findViewById<AtEditText>(R.id.et_at).convertEditorContent1(), imgBeanList
                )
            }
        }
    }

    private fun commentServer(
        editable: Editable,
        beanList: MutableList<BoldBean>,
        imgBeanList: MutableList<ImgBean>?
    ) {
        // firstFloor is 1 for a reply to the topic itself and 0 for a reply to a comment. It is
        // worked out from the commentId passed in, since commentId may be replaced by the draft's
        // appKey below, so a draft without a commentId still counts as first floor.
        val firstFloor = if (intent.getStringExtra("commentId").isNullOrEmpty()) 1 else 0
        // topicId is forced non-null because it is passed to the presenter with !!.
        if (topicId == null) {
            topicId = ""
        }
        val hasDraft = if (draft != null) 1 else 0
        // With neither a commentId extra nor a draft, commentId becomes null here; replySuccess
        // turns it back into an empty string.
        if (commentId.isNullOrEmpty()) {
            commentId = draft?.appKey
        }
        presenter.comment(
            topicId!!,
            commentId,
            firstFloor,
            editable,
            beanList,
            details,
            imgBeanList,
            hasDraft
        )
    }

    private fun jumpAt() {
        // The picker returns key_id and key_name, which the CODE_PERSON branch below reads.
        val intent = Intent(this, BBSAtSelectActivity::class.java)
        // The request code must match the mention branch in onActivityResult.
        startActivityForResult(intent, AtEditText.CODE_PERSON)
    }

    /**
     * Shows the image container and preview, loading the path through Glide with the launcher icon
     * as placeholder.
     */
    private fun handlerResult(imgPath: String) {
        findViewById<RelativeLayout>(R.id.rl_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_pic_comment).visibility = View.VISIBLE
        GlideUtils.getInstance().showImg(
            this, imgPath,
            findViewById(R.id.iv_pic_comment), R.mipmap.ic_launcher
        )
    }

    private fun handlerContentAtResult(requestCode: Int, resultCode: Int, data: Intent?) {
        findViewById<AtEditText>(R.id.et_at).handleResult(requestCode, resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1002 && resultCode == RESULT_OK -> {
                // 图片选择结果回调
                // 获取图片路径列表
                val select = data!!.getStringArrayListExtra("select_result")!!
                imgSelected.clear()
                imgSelected.addAll(select)
                handlerResult(select[0])
            }
            requestCode == AtEditText.CODE_PERSON && resultCode == RESULT_OK -> {
                // id and name must both be present. The Detail is kept for the request, and the
                // same Intent is passed on so AtEditText can insert the mention text.
                val id = data!!.getStringExtra("key_id")
                val name = data.getStringExtra("key_name")
                val detail = Detail("", id!!, name!!, false)
                details.add(detail)
                handlerContentAtResult(requestCode, resultCode, data)
            }
        }
    }

    override fun collectSuccess(result: OperateBean) {
    }

    override fun replySuccess(result: BBSDetailBeanTemp) {
        // Only code 200 counts as success; the caller receives the new id, the target commentId,
        // the content and, when non-blank, the files.
        if (result.code == 200) {
            ToastUtils.getInstance().showShort(this, R.string.bbs_commit_su)
            val intent = Intent()
            intent.putExtra("id", result.detail.id)
            if (commentId == null) {
                commentId = ""
            }
            intent.putExtra("commentId", commentId)
            intent.putExtra("content", result.detail.content)
            if (result.detail.files != null && result.detail.files.isNotBlank()) {
                intent.putExtra("files", result.detail.files)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Submit is enabled again so the user can retry. A server description is appended
            // after two spaces, for example the failure text followed by "  reason".
            findViewById<TextView>(R.id.tv_submit).isEnabled = true
            var des = ""
            if (!result.description.isNullOrEmpty()) {
                des = "  ${result.description}"
            }
            ToastUtils.getInstance()
                .showShort(this, getString(R.string.bbs_commit_fail) + des)
        }
    }

    override fun zanSuccess(result: OperateBean) {
    }

    override fun showLoading() {
        // The dialog is created once and then reused for each later request.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        if (loadingDialog != null)
            loadingDialog!!.dismiss()
    }

    override fun onError(error: String) {
        // The incoming error text is ignored; the user always sees the generic data error string.
        ToastUtils.getInstance().showShort(this, R.string.bbs_data_error)
    }

    override fun getMContext(): Context {
        return this
    }
}
