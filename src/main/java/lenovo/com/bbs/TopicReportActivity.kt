/*
 * Shows a report screen where the user picks up to two reasons for a topic and submits them
 * through BBSReportPresenter. initData reads the intent extras, wires the presenter to this
 * activity and makes a first report call with empty arguments. reportResult appends the returned
 * reason entries to adapterData, the same list the adapter was given in initView. Item taps toggle
 * ReportDetail.select and track positions in selectedPositions. The submit button joins the
 * selected reasons and calls report again, and reportSuccess closes the screen when the code is
 * 200.
 */
package lenovo.com.bbs

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.lenovo.basecore.utils.ToastUtils

import lenovo.com.bbs.adapter.ReportAdapter
import lenovo.com.bbs.bean.ReportBean
import lenovo.com.bbs.bean.ReportDetail
import lenovo.com.bbs.bean.ResponseBean
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.presenter.BBSReportPresenter
import lenovo.com.bbs.presenter.view.ReportView
import lenovo.com.bbs.utils.LoadingDialog

class TopicReportActivity : BaseActivity(), ReportView, BGAOnItemChildClickListener, View.OnClickListener {

    override fun layoutId(): Int {
        return R.layout.layout_jubao
    }

    /**
     * Parcelable read from the "detail" extra; stays null when the extra is absent, which sends
     * submission down the branch that passes 1 as the fourth argument.
     */
    private var draft: TopicDraftBean? = null
    override fun initData() {
        draft = intent.getParcelableExtra("detail")
        topicId = intent.getStringExtra("topicId") ?: ""
        // mView is assigned before the first report call, so this activity, as the ReportView, is
        // in place for the presenter's callbacks.
        presenter = BBSReportPresenter()
        presenter.mView = this
        // An initial call with empty strings and zeros, made before any reason can be chosen;
        // submissions in onClick pass 1 as the last argument instead.
        presenter.report("", "", "", 0, 0)
    }

    override fun initView() {
        findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
        findViewById<View>(R.id.view_empty_j).setOnClickListener(this)
        adapter = ReportAdapter(findViewById(R.id.recycle_jubao))
        adapter.setOnItemChildClickListener(this)
        // Hands the adapter the same adapterData instance that reportResult and the click handlers
        // mutate later.
        adapter.setData(adapterData)
        findViewById<RecyclerView>(R.id.recycle_jubao).adapter = adapter
    }

    private var loadingDialog: LoadingDialog? = null
    lateinit var adapter: ReportAdapter
    lateinit var presenter: BBSReportPresenter
    private var adapterData: MutableList<ReportDetail> = mutableListOf()
    /**
     * Adapter positions stored as strings, so contains and remove match on text such as "3". The
     * size check in onItemChildClick keeps at most two entries.
     */
    private var selectedPositions: MutableList<String> = mutableListOf()
    /**
     * Falls back to an empty string when the "topicId" extra is missing.
     */
    private var topicId: String = ""

    override fun getMContext(): TopicReportActivity = this

    /**
     * On code 200, entries are appended rather than replacing the list, so a second successful
     * result adds its reasons after the existing ones; any other code only shows a toast.
     */
    override fun reportResult(result: ReportBean) {
        if (result.code == 200) {
            adapterData.addAll(result.detail)
            adapter.setData(adapterData)
        } else {
            ToastUtils.getInstance().showShort(mContext, R.string.bbs_data_error)
        }
    }

    /**
     * Success shows a toast and closes the screen; any other code shows the server's description
     * text instead.
     */
    override fun reportSuccess(result: ResponseBean) {
        if (result.code == 200) {
            ToastUtils.getInstance().showShort(mContext, R.string.bbs_report_su)
            finish()
        } else {
            ToastUtils.getInstance().showShort(mContext, result.description)
        }
    }

    override fun showLoading() {
        // The dialog is created once and reused by later showLoading and hideLoading calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onError(error: String) {
        ToastUtils.getInstance().showShort(this, error)
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        when (childView?.id) {
            R.id.ll_root -> {
                // selectedPositions holds positions as strings. With "0" and "3" held, tapping 5
                // shows a toast and tapping 3 deselects it.
                if (selectedPositions.size > 1) {
                    //如果已经有两个选中了，只能点击已选中的option
                    if (!selectedPositions.contains(position.toString())) {
                        ToastUtils.getInstance().showShort(mContext, R.string.bbs_must_lia)
                    } else {
                        selectedPositions.remove(position.toString())
                        // Flips select on every entry whose id matches the tapped entry, then
                        // redraws the whole list.
                        adapterData.forEach {
                            if (it.id == adapterData[position].id)
                                it.select = !it.select
                        }
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    if (selectedPositions.contains(position.toString()))
                        selectedPositions.remove(position.toString())
                    else {
                        selectedPositions.add(position.toString())
                    }
                    adapterData.forEach {
                        if (it.id == adapterData[position].id)
                            it.select = !it.select
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only the submit button and the empty area are handled; other views fall through the when
     * with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_submit -> {
                var reasons = ""
                // Joins the reasons of selected entries with a trailing comma each. For example,
                // reasons A and B give "A,B,", and the substring at the lastIndexOf call trims
                // this to "A,B".
                adapterData.forEach {
                    if (it.select)
                        reasons += it.reason + ","
                }
                // No selection leaves reasons empty, so a hint toast is shown and nothing is sent.
                if (reasons.isEmpty()) {
                    ToastUtils.getInstance().showShort(this, getString(R.string.bbs_txt_select_at_hint))
                } else {
                    reasons = reasons.substring(0, reasons.lastIndexOf(","))
                    // A draft with a non-null appKey and type 1 sends appKey first and topicId
                    // third with 0. Otherwise the first argument is empty and the third is appKey,
                    // falling back to topicId, with 1.
                    if (draft?.appKey != null && draft?.type == 1) {
                        presenter.report(draft?.appKey!!, reasons, topicId, 0, 1)
                    } else {
                        presenter.report("", reasons, draft?.appKey ?: topicId, 1, 1)
                    }
                }
            }
            // Tapping the empty area outside the panel closes the screen without submitting.
            R.id.view_empty_j -> {
                finish()
            }
        }
    }
}
