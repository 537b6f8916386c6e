/*
 * Full-screen popup that presents a mini-program entry. Its layout comes from view binding, and
 * both the title bar's back area and the main button dismiss it; the button also records an
 * analytics event and then notifies the optional listener. Callers build it, optionally set a
 * listener, then call show with any view in the target window.
 */
package com.lenovo.smart.retailer.utils.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.lenovo.smart.retailer.R
import com.lenovo.smart.retailer.config.UmengLog
import com.lenovo.smart.retailer.databinding.DialogWxminiProgramBinding

class WxMiniProgramDialog(context: Context) : PopupWindow(context) {
    private lateinit var binding: DialogWxminiProgramBinding
    /**
     * Null until setOnClickListener is called; without a listener the button still dismisses the
     * popup and logs the event.
     */
    private var listener: OnClickListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = DialogWxminiProgramBinding.inflate(inflater)
        contentView = binding.root

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_wx_mini_program))
        animationStyle = android.R.style.Animation_Dialog

        binding.llTitlebarHeader.findViewById<View>(R.id.ll_main_left)
            .setOnClickListener { dismiss() }
        binding.btnProgram.setOnClickListener {
            dismiss()
            UmengLog.selfEvent(context, "智店通以旧换新")
            listener?.onClick()
        }
    }

    /**
     * Centers the popup with zero offset; the view supplies only the window to attach to, not a
     * position.
     */
    fun show(view: View) {
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onClick()
    }

}
