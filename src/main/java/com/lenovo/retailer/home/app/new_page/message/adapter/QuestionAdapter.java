/*
 * Shows questionnaire options as rows with an image loaded by Glide and a checkbox labelled with
 * the option's name minus its file extension. In single-choice mode a tap selects that option,
 * deselects every option with a different flag and redraws all rows. In multiple-choice mode each
 * checkbox toggles only its own option. The checkbox listener updates both the select flag on each
 * option and selectList, which getSelectList returns, while image taps go to the optional
 * ClickImgListener.
 */
package com.lenovo.retailer.home.app.new_page.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {


    private Context mContext;
    private ArrayList<ForceMsgNewBean.QuestionnaireListBean.OptionsBean> beans;
    private ClickImgListener clickImgListener;
    /**
     * Options ticked through the checkboxes, kept in step with each option's select flag by the
     * listener in onBindViewHolder.
     */
    private List<ForceMsgNewBean.QuestionnaireListBean.OptionsBean> selectList = new ArrayList<>();
    private boolean isSingle = false;

    public QuestionAdapter(Context context, ArrayList<ForceMsgNewBean.QuestionnaireListBean.OptionsBean> options, boolean isSingle) {
        this.mContext = context;
        this.beans = options;
        this.isSingle = isSingle;
    }

    public void setClickImgListener(ClickImgListener imgListener) {
        this.clickImgListener = imgListener;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new QuestionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_question_complusoryreading, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {

        ForceMsgNewBean.QuestionnaireListBean.OptionsBean optionsBean = beans.get(position);
        Glide.with(mContext).load(optionsBean.getUrl()).into(holder.iv_img);

        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps do nothing until a listener has been set.
                if (clickImgListener != null) {
                    clickImgListener.onClick(optionsBean);
                }
            }
        });

        // 去掉文件扩展名作为选项名
        String original = optionsBean.getOriginal();
        // Only a dot after the first character counts: "photo.jpg" becomes "photo", while ".png"
        // or a name with no dot is shown as it stands.
        int lastIndexof = original.lastIndexOf(".");
        String name = original;
        if (lastIndexof > 0) {
            name = original.substring(0, lastIndexof);
        }

        // The old listener is removed before restoring the checked state; otherwise setChecked on
        // a recycled holder would fire it for the option that row showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(optionsBean.isSelect());
        holder.checkbox.setText(name);
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Single mode keeps the tapped option selected even when the tap unticks its box,
                // so a choice changes only when another option is picked.
                if (isSingle) {
                    optionsBean.setSelect(true);
                } else {
                    optionsBean.setSelect(isChecked);
                }

                if (isSingle) {
                    // Options are matched by flag, so any option that shares the tapped option's
                    // flag keeps its current state.
                    for (ForceMsgNewBean.QuestionnaireListBean.OptionsBean items : beans) {
                        if (!items.getFlag().equals(optionsBean.getFlag())) {
                            items.setSelect(false);
                            selectList.remove(items);
                        }
                    }


                    if (!selectList.contains(optionsBean)) {
                        selectList.add(optionsBean);
                    }

                    // The redraw that unticks the other rows is posted to run after this callback
                    // returns, not from inside the checkbox change.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                } else if (isChecked) {
                    // Multiple mode mirrors each checkbox directly into selectList.
                    selectList.add(optionsBean);
                } else {
                    selectList.remove(optionsBean);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * Returns the adapter's own list object, which keeps changing as boxes are ticked after the
     * call.
     */
    public List<ForceMsgNewBean.QuestionnaireListBean.OptionsBean> getSelectList() {

        return selectList;
    }

    class QuestionHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private CheckBox checkbox;

        public QuestionHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface ClickImgListener {
        void onClick(ForceMsgNewBean.QuestionnaireListBean.OptionsBean optionsBean);
    }


}
