/*
 * Shows a top-ten ranking list of shops, each row a RankItem filled from a
 * TopResponseData.DataBean. During setup it switches to the content state and requests the list
 * for a fixed default shop type. After that, each check change in the radio group sends a new
 * TopListAPI request that uses the checked button's label as the shop type. TopListAPI then sets
 * the view status and the list data on this fragment.
 */
package com.lenovo.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.lenovo.selfchecking.base.activity.AbsBaseListFragment;
import com.lenovo.selfchecking.base.activity.BaseListViewPullFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TopListFragment extends BaseListViewPullFragment {


    /**
     * Radio buttons whose labels are sent as the shop type filter.
     */
    private RadioGroup top_radiogroup;

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int itemType) {
        return new RankItem();
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View view) {
        super.initContent(savedInstanceState, view);
        setCurrentViewStatus(STATUS_CONTENT);
        top_radiogroup = view.findViewById(R.id.top_radiogroup);
        // Each check change builds a new request from the checked button's label, sending the
        // label text unchanged as shopTypeName.
        top_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                String title = (String) radioButton.getText();
                RankAPIHelper.getInstance().putAPI(new TopListAPI(TopListFragment.this, title));
            }
        });
        // Requests the default shop type once during setup. No radio button is checked here, so
        // the listener does not fire for this request.
        RankAPIHelper.getInstance().putAPI(new TopListAPI(this, "智生活店"));
    }

    /**
     * Returns the content list after giving it an empty view. setEmptyView only toggles that
     * view's visibility, so the view is first added to the list's parent; without addView it would
     * never appear on screen.
     */
    @Override
    protected View getList(View view) {
        // Empty view shown by the list when it has no items
        View notDataView = View.inflate(getContext(), R.layout.base_fragment_def_empty, null);
        ListView list = view.findViewById(R.id.content_list);
        ViewGroup viewGroup = (ViewGroup) list.getParent();
        viewGroup.addView(notDataView);
        list.setEmptyView(notDataView);
        return list;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.top_list_layout;
    }


    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected String getTitle() {
        return "TOP10排名";
    }


    /**
     * Binds one DataBean to a row of rank_list_item. init caches the row's views once, and
     * bindData fills them for each item.
     */
    public static class RankItem extends AbsBaseListFragment.AbsListItem<TopResponseData.DataBean> {

        private TextView mRankTvPaiming;
        private TextView mRankItemNumber;
        private TextView mRankItemContent;
        private TextView mRankTvPaiming2;
        private TextView mRankItemZongfen;
        private TextView mRankItemPc;
        private TextView mRankItemXiaoliang;
        private TextView mRankItemZhiliang;
        private TextView mRankItemJingzhen;
        private TextView mRankItemKaoshi;
        private TextView mRankItemUpQuanguo;
        private TextView mRankItemUpZhanqu;
        private TextView mRankItemUpZongfen2;
        private AppCompatRatingBar rank_item_ratingbar;
        private TextView start_no;
        private TextView jingong_1;
        private TextView jingong_2;


        @Override
        public int getItemLayout() {
            return R.layout.rank_list_item;
        }

        @Override
        public void init(View view) {
            mRankTvPaiming = view.findViewById(R.id.rank_tv_paiming);
            mRankItemNumber = view.findViewById(R.id.rank_item_number);
            mRankItemContent = view.findViewById(R.id.rank_item_content);
            mRankTvPaiming2 = view.findViewById(R.id.rank_tv_paiming2);
            mRankItemZongfen = view.findViewById(R.id.rank_item_zongfen);
            mRankItemPc = view.findViewById(R.id.rank_item_pc);
            mRankItemXiaoliang = view.findViewById(R.id.rank_item_xiaoliang);
            mRankItemZhiliang = view.findViewById(R.id.rank_item_zhiliang);
            mRankItemJingzhen = view.findViewById(R.id.rank_item_jingzhen);
            mRankItemKaoshi = view.findViewById(R.id.rank_item_kaoshi);
            mRankItemUpQuanguo = view.findViewById(R.id.rank_item_up_quanguo);
            mRankItemUpZhanqu = view.findViewById(R.id.rank_item_up_zhanqu);
            mRankItemUpZongfen2 = view.findViewById(R.id.rank_item_up_zongfen2);
            rank_item_ratingbar = view.findViewById(R.id.rank_item_ratingbar);
            start_no = view.findViewById(R.id.start_no);

            jingong_1 = view.findViewById(R.id.jingong_1);
            jingong_2 = view.findViewById(R.id.jingong_2);
        }

        @Override
        public void bindData(TopResponseData.DataBean data) {

            // The "0.00" pattern keeps two decimals, so "87.456" gives "87.46". The "0" pattern
            // rounds to a whole number, so "1234.6" gives "1235".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormat decimalFormat2 = new DecimalFormat("0");


            // A null or "0" rating hides the stars and shows start_no instead. Any other value
            // must be integer text such as "3", because Integer.valueOf throws on "3.5". That
            // value sets both the star count and the filled rating, so "3" gives three stars, all
            // filled.
            if (data.getRating() == null || data.getRating().equals("0")) {
                rank_item_ratingbar.setVisibility(View.GONE);
                start_no.setVisibility(View.VISIBLE);
            } else {
                rank_item_ratingbar.setVisibility(View.VISIBLE);
                start_no.setVisibility(View.GONE);
                rank_item_ratingbar.setNumStars(Integer.valueOf(data.getRating()));
                rank_item_ratingbar.setRating(Float.parseFloat(data.getRating()));
            }
            // nationalRanking is an int, so + "" turns it into text. Passing the int itself would
            // make setText treat it as a string resource id.
            mRankTvPaiming.setText(data.getNationalRanking() + "");
            mRankTvPaiming2.setText(data.getWarAreaRanking());
            mRankItemNumber.setText(data.getShopCode());
            mRankItemContent.setText(data.getShopName());
            // Each score string is parsed as a BigDecimal, so formatting works on the exact
            // decimal value. A null or non-numeric string throws here.
            mRankItemZongfen.setText(decimalFormat.format(new BigDecimal(data.getTotalScore())));
            mRankItemPc.setText(decimalFormat.format(new BigDecimal(data.getSalesAmount())));
            mRankItemXiaoliang.setText(decimalFormat2.format(new BigDecimal(data.getSalesVolume())));
            mRankItemZhiliang.setText(decimalFormat.format(new BigDecimal(data.getDataQuality())));
            mRankItemJingzhen.setText(decimalFormat.format(new BigDecimal(data.getCompetitiveScore())));
            mRankItemKaoshi.setText(decimalFormat.format(new BigDecimal(data.getExamScore())));
            // The pre fields may be null, and then they show "--" with the same 名 or 分 suffix that
            // a real value gets.
            if (data.getPreNationalRanking() == null) {
                mRankItemUpQuanguo.setText("-- 名");
            } else {
                mRankItemUpQuanguo.setText(data.getPreNationalRanking() + "名");
            }
            if (data.getPreWarAreaRanking() == null) {
                mRankItemUpZhanqu.setText("-- 名");
            } else {
                mRankItemUpZhanqu.setText(data.getPreWarAreaRanking() + "名");
            }
            if (data.getPreTotalScore() == null) {

                mRankItemUpZongfen2.setText("-- 分");
            } else {
                // A present preTotalScore such as "90.5" shows as "90.50分".
                mRankItemUpZongfen2.setText(decimalFormat.format(new BigDecimal(data.getPreTotalScore())) + "分");
            }

            // A type of "0" shows both jingong labels, and any other value hides them. The type
            // must not be null, since equals is called on it.
            if (data.getType().equals("0")) {
                jingong_1.setVisibility(View.VISIBLE);
                jingong_2.setVisibility(View.VISIBLE);
            } else {
                jingong_1.setVisibility(View.GONE);
                jingong_2.setVisibility(View.GONE);

            }


        }
    }

}
