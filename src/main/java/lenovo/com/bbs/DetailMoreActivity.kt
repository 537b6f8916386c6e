/*
 * Shows a bottom menu of moderation actions (recommend, edit, delete, report) for one topic or
 * reply, and forwards what happened back to the screen that opened it. initData reads the draft
 * and flags from the intent, then asks TopicOperationPresenter which operations are allowed;
 * operationResult reveals the matching rows. Row clicks either call the presenter or open an
 * editor/report screen. Presenter outcomes arrive in success, which sets an activity result and
 * closes. Results from the editor screens are passed through unchanged by onActivityResult.
 */
package lenovo.com.bbs

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.lenovo.basecore.utils.ToastUtils
import lenovo.com.bbs.bean.ModuleBean
import lenovo.com.bbs.bean.OperaBean
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.presenter.TopicOperationPresenter
import lenovo.com.bbs.presenter.view.BaseView
import lenovo.com.bbs.presenter.view.OperationView
import lenovo.com.bbs.utils.DialogUtils
import lenovo.com.bbs.utils.OnClickUtil

class DetailMoreActivity: BaseActivity(), View.OnClickListener, OperationView {

    private var draft: TopicDraftBean? = null
    private var topicId: String = ""
    private var isComment: Boolean = false
    private var isTop: Boolean = false
    private var isModuleTop: Boolean = false

    override fun layoutId(): Int = R.layout.layout_tie_more

    override fun initData() {
        // A "detail" extra is required: every later use of draft dereferences it with !!, so
        // opening this screen without one fails here.
        draft = intent.getParcelableExtra("detail")
        topicId = intent.getStringExtra("topicId") ?: ""
        isComment = intent.getBooleanExtra("isComment", false)
        isTop = intent.getBooleanExtra("isTop", false)
        isModuleTop = intent.getBooleanExtra("isModuleTop", false)
        Log.i("tag", "detail2:+${draft}")

        // The presenter must be created and given this view before any request, because its
        // answers come back through operationResult, success and onError.
        presenter = TopicOperationPresenter()
        presenter.mView = this

        presenter.getOperation(draft!!.appKey, draft!!.type)
    }

    override fun initView() {

        findViewById<LinearLayout>(R.id.ll_tuijian_bankuai).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tuijian_zhuye).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_edit_b).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener(this)
        findViewById<View>(R.id.view_empty_m).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener(this)

        // The flags only relabel the rows as "cancel" actions; the same presenter.top call is sent
        // either way, and success reports the flipped flag back.
        if (isModuleTop) {
            findViewById<TextView>(R.id.tv_tuijianBan).text = "取消推荐至版块"
        }
        if (isTop) {
            findViewById<TextView>(R.id.tv_tuijianZhu).text = "取消推荐至主页"
        }
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ll_tuijian_bankuai -> {//推荐版块
                if (OnClickUtil.isTooFast()) {
                    return
                }
                // Section and home recommendations share presenter.top and differ only in the
                // module code: the draft's moduleCode for the section, an empty string for the
                // home page.
                presenter.top(draft!!.appKey, draft!!.moduleCode)
            }
            R.id.view_empty_m -> {
                finish()
            }
            R.id.ll_tuijian_zhuye -> {//推荐主页
                if (OnClickUtil.isTooFast()) {
                    return
                }
                presenter.top(draft!!.appKey, "")
            }
            R.id.ll_edit_b -> {//编辑
                if (OnClickUtil.isTooFast()) {
                    return
                }
                // A draft of type 0 opens the create screen with just the draft; any other type
                // goes through jmup, which also passes topicId.
                if (draft!!.type == 0) {
                    val intent = Intent(this@DetailMoreActivity, BBSCreateActivity::class.java)
                    intent.putExtra("detail", draft as Parcelable)
                    startActivityForResult(intent, 1112)
                } else {
                    jmup(BBSReplyActivity::class.java)
                }
            }
            R.id.ll_delete -> {//删除
                if (OnClickUtil.isTooFast()) {
                    return
                }
                // Deletion runs only after the user confirms; the person argument of onPositive is
                // not used.
                DialogUtils.showDialog(this, "确定删除吗?", object : DialogUtils.DialogInterface {
                    override fun onPositive(person: ModuleBean.DetailBean) {
                        presenter.delete(draft!!.appKey, draft!!.type)
                    }

                    override fun onCancel() {
                    }
                })
            }
            R.id.ll_jubao -> {//1000
                if (OnClickUtil.isTooFast()) {
                    return
                }
                // This activity finishes right after launching the report screen, so that screen's
                // result is not delivered to onActivityResult here.
                jmup(TopicReportActivity::class.java)
                finish()

            }
            R.id.ll_cancel -> {
                finish()

            }

        }

    }

    /**
     * Uses request code 1112, the same code onActivityResult checks, so an OK result from the
     * started screen is forwarded to this activity's caller.
     */
    private fun <T> jmup(clazz: Class<T>) {
        val intent = Intent(this@DetailMoreActivity, clazz)
        intent.putExtra("detail", draft as Parcelable)
        intent.putExtra("topicId", topicId)
        startActivityForResult(intent, 1112)
    }


    /**
     * Assigned in initData; clicks or callbacks that arrive before that would throw because the
     * property is lateinit.
     */
    lateinit var presenter: TopicOperationPresenter
    /**
     * Each code in result.detail makes at most one row visible; rows not listed keep the
     * visibility the layout gives them. Codes "1" and "6" both show delete, and "4" and "5" both
     * show edit. Unknown codes are ignored.
     */
    override fun operationResult(result: OperaBean) {
        if (result.code == 200) {
            result.detail?.let {
                for (item in it) {
                    when (item) {
                        "1" -> {//1
                            findViewById<LinearLayout>(R.id.ll_delete).visibility= View.VISIBLE
                        }
                        "2" -> {//2    推送至模块
                            // For a draft of type 1 the recommend rows are hidden even when the
                            // server allows them.
                            if (draft!!.type == 1) {
                                findViewById<LinearLayout>(R.id.ll_tuijian_bankuai).visibility= View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.ll_tuijian_bankuai).visibility= View.VISIBLE
                            }
                        }
                        "3" -> {//3
                            if (draft!!.type == 1) {
                                findViewById<LinearLayout>(R.id.ll_tuijian_zhuye).visibility= View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.ll_tuijian_zhuye).visibility= View.VISIBLE
                            }
                        }
                        "4" -> {//4 编辑主题
                            findViewById<LinearLayout>(R.id.ll_edit_b).visibility= View.VISIBLE
                        }
                        "5" -> {//5 编辑回复
                            findViewById<LinearLayout>(R.id.ll_edit_b).visibility= View.VISIBLE
                        }
                        "6" -> {//6  删除
                            findViewById<LinearLayout>(R.id.ll_delete).visibility= View.VISIBLE
                        }
                        "1000" -> {//1000 举报
                            findViewById<LinearLayout>(R.id.ll_jubao).visibility= View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // A non-200 answer means no menu can be offered, so the user is told and the screen
            // closes.
            ToastUtils.getInstance().showShort(this, R.string.bbs_not_operation)
            finish()
        }
    }

    override fun success(result: OperateBean) {
        if (result.code == 200) {
            Toast.makeText(mContext, mContext.getString(R.string.bbs_o_success), Toast.LENGTH_SHORT).show()
            // The 500 ms delay keeps the success toast on screen briefly before finish.
            Handler().postDelayed({
                val intent = Intent()
                if (result.caoType == 1) {//删除
                    intent.putExtra("delete", true)
                    // The message is added only when both detail and its message are present;
                    // otherwise the caller gets just the delete flag.
                    if (result.detail != null && result.detail.message != null) {
                        intent.putExtra("msg", result.detail.message)
                    }

                    // For a comment, its appKey is returned as commentId so the caller can tell
                    // which comment was removed.
                    if (isComment) {
                        intent.putExtra("commentId", draft!!.appKey)
                    }
                    this@DetailMoreActivity.setResult(Activity.RESULT_OK, intent)
                } else if (result.caoType == 2) {//推主页 2
                    // The returned flag is the new state: if the screen opened with isTop false,
                    // the caller receives isTop true.
                    intent.putExtra("isTop", !isTop)
                    this@DetailMoreActivity.setResult(Activity.RESULT_OK, intent)
                } else if (result.caoType == 3) {//推版块 3
                    intent.putExtra("isModuleTop", !isModuleTop)
                    this@DetailMoreActivity.setResult(Activity.RESULT_OK, intent)
                }
                // Runs for every caoType; for a value other than 1, 2 or 3 the screen closes
                // without setting a result.
                finish()
            }, 500)
        } else {
            // Falls back to a generic failure string when the server gave no description.
            if (result.description.isEmpty()) {
                ToastUtils.getInstance().showShort(this, R.string.bbs_o_fail)
            } else {
                ToastUtils.getInstance().showShort(this, result.description)
            }
        }
    }

    override fun getMContext(): DetailMoreActivity {
        return this
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Errors are only shown; the screen stays open so the user can retry.
     */
    override fun onError(error: String) {
        ToastUtils.getInstance().showShort(this, error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from screens launched with request code 1112 are handled; an OK result and
        // its data are passed straight up to this activity's caller before closing.
        if (requestCode == 1112 && resultCode == Activity.RESULT_OK) {
            this@DetailMoreActivity.setResult(Activity.RESULT_OK, data)
            finish()
        }

    }

}
