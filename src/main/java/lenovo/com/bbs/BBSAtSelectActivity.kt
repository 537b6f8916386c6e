/*
 * Lets the user search contacts by keyword and pick exactly one to mention, then returns that
 * contact's id and name to the calling screen. A query typed in et_search goes to
 * BBSAtContactPresenter, which answers through contactResult or onError on this AtContactView.
 * contactResult refills the list that ContactAdapter displays. Tapping a row marks it as the only
 * selected contact. The submit button returns key_id and key_name with RESULT_OK. The presenter
 * must be created and given this view before any search is sent, because results only come back
 * through these callbacks.
 */
package lenovo.com.bbs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.basecore.utils.ToastUtils

import lenovo.com.bbs.adapter.ContactAdapter
import lenovo.com.bbs.bean.ContactBean
import lenovo.com.bbs.bean.Detail
import lenovo.com.bbs.presenter.BBSAtContactPresenter
import lenovo.com.bbs.presenter.view.AtContactView
import lenovo.com.bbs.presenter.view.BaseView

class BBSAtSelectActivity : BaseActivity(), AtContactView {
    
    lateinit var presenter : BBSAtContactPresenter
    lateinit var contactAdapter: ContactAdapter

    /**
     * Backing list handed to ContactAdapter; it is only cleared and refilled in place, each time
     * followed by notifyDataSetChanged.
     */
    private val mPersons: MutableList<Detail> = ArrayList()
    private var mIniSelectedCids: String? = null

    /**
     * The single chosen contact; null means nothing is picked, and submit then shows a hint
     * instead of returning.
     */
    private var selectPerson: Detail? = null
    companion object {
        const val KEY_SELECTED = "selected"
    }

    override fun layoutId(): Int {
        return R.layout.activity_at
    }

    override fun initData() {
        presenter = BBSAtContactPresenter()
        // Search results come back through contactResult on this activity.
        presenter.mView = this
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.bbs_txt_contact)
        findViewById<LinearLayout>(R.id.ll_main_left).setOnClickListener { finish() }
        mIniSelectedCids = intent.getStringExtra(KEY_SELECTED)

        setSearchBackground()
        initRecyclerView()

        // Returns the selection under key_id and key_name, the keys the caller's onActivityResult
        // reads.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (selectPerson == null) {
                ToastUtils.getInstance().showShort(this, getString(R.string.bbs_txt_select_at_hint))
                return@setOnClickListener
            }

            val intent = Intent()
            intent.putExtra("key_id", selectPerson!!.id)
            intent.putExtra("key_name", selectPerson!!.userName)
            Log.i("LHD", "person.getId() = " + selectPerson!!.id + "  person.getName() = "+selectPerson!!.userName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Only the IME search action is handled and consumed by returning true; other actions
        // return false and keep their default handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            var handle = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.i("bbs", "search")
                val content = findViewById<EditText>(R.id.et_search).text.toString()
                // An empty query is not sent, but the keyboard is still hidden in both branches.
                if (content.isEmpty()) {
                    ToastUtils.getInstance().showShort(getMContext(), R.string.bbs_content_empty_hint)
                } else {
                    presenter.getContactList(content)
                }

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search).applicationWindowToken, 0)
                handle = true
            }
            handle
        }
        showSoftInput(findViewById<EditText>(R.id.et_search))
    }

    private fun initRecyclerView() {
        contactAdapter = ContactAdapter(mPersons)
        contactAdapter.setOnItemClickListener(object : ContactAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Enforces single selection: tapping position 2 in a list of 4 clears rows 0, 1
                // and 3 and flags only row 2.
                for (i in 0 until mPersons.size) {
                    mPersons[i].isSelect = i == position
                }
                selectPerson = mPersons[position]
                // The whole list is refreshed because the previously selected row changes state as
                // well.
                contactAdapter.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView_at).adapter = contactAdapter
    }

    private fun setSearchBackground() {
        val mediaBG = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(resources.getColor(R.color.bbs_line_gray))
        }
        findViewById<LinearLayout>(R.id.ll_search_select).background = mediaBG
    }

    private fun showSoftInput(editText: EditText) {
        editText.requestFocus()
        // Focus is taken at once, but the keyboard request runs 500 ms later from the view's
        // message queue.
        editText.postDelayed({
            val imm =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }, 500)
    }

    override fun contactResult(result: ContactBean) {
        // Only code 200 counts as success. Selection is reset so a contact from the previous list
        // cannot be submitted. Any other code keeps the current list and shows a generic error.
        if (result.code == 200) {
            mPersons.clear()
            selectPerson = null
            mPersons.addAll(result.detail)
            if (result.detail.isEmpty()) {
                ToastUtils.getInstance().showShort(this, R.string.bbs_search_empty)
            }
            contactAdapter.notifyDataSetChanged()
        } else {
            ToastUtils.getInstance().showShort(this, R.string.bbs_data_error)
        }
    }

    override fun contactError(result: String) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * An empty error string is dropped without a toast.
     */
    override fun onError(error: String) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.getInstance().showShort(this, error)
        }
    }

    override fun getMContext(): Context {
        return this
    }
}
