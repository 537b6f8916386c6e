/*
 * Shows the pull-to-refresh list of shop rankings, with a side drawer holding three cascading
 * filter grids, a shop-type radio group, an order checkbox and a search box owned by RankActivity.
 * Every list request goes through RankAPIHelper as a RankListAPI built from the current picks
 * mWarsonse, mFight and mCity, plus shopTypeName, the search text and mNationalRankOrder. Filter
 * options load level by level: the top level is asked for with parentType "0", a war-zone pick
 * asks with "1" and a fight-unit pick asks with "2". setFilterContent routes each response to a
 * grid by the type the server returns. initContent must run first, because it creates the picks,
 * the dialog and the grid references that later requests and callbacks use.
 */
package com.lenovo.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lenovo.selfchecking.base.activity.AbsBaseListFragment;
import com.lenovo.selfchecking.base.activity.BaseListViewPullFragment;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class RankListFrament extends BaseListViewPullFragment implements View.OnClickListener, FilterCallback {
    /**
     * Sent as nationalRankingOrder: 1 while the checkbox is checked and 0 when it is not. It
     * starts at 1, matching the first request's "1".
     */
    private int mNationalRankOrder = 1;
    /**
     * Passed to RankListAPI so the response replaces the list; LOADMORE makes it append instead.
     */
    public static final int REFRESH = 1;
    public static final int LOADMORE = 2;
    TextView rank_tv_saixuan;
    private DrawerLayout rank_drawer;
    RelativeLayout rank_ll_draw;
    /**
     * Child grids for the three filter levels, found in initContent. setFilterContent fills them
     * and the reset button empties them.
     */
    private FilterGridFragment filter_zhanqu_fragment, filter_zuozhandanwei_fragment, filter_shicheng_fragment;
    /**
     * Last top-level (type "1") filter response, kept for ResetFilters. It is null until that
     * response arrives.
     */
    private RankFilter mRankFilter;
    /**
     * Current picks for the three levels. They are reset to beans built with "" whenever there is
     * no pick, so their getName can always be called.
     */
    private RankFilter.DataBean.FiltersBean mWarsonse;
    private RankFilter.DataBean.FiltersBean mFight;
    private RankFilter.DataBean.FiltersBean mCity;
    /**
     * Shop type used by the first request; the radio group replaces it with the text of the
     * checked button.
     */
    private String shopTypeName = "智生活店";
    private RankActivity rankActivity;
    /**
     * Loading dialog shown while filter options load; only setFilterContent dismisses it.
     */
    private ZLoadingDialog dialog;
    private TextView textViewChengshi;
    private TextView textViewZuozhan;

    /**
     * Pull-to-refresh reloads page 1 with 10 rows and all current filters, and replaces the list.
     */
    @Override
    protected void onRefresh() {
        RankAPIHelper.getInstance().putAPI(new RankListAPI(this, 1, 10, mWarsonse.getName(), mFight.getName(),
                mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
    }

    /**
     * Asks for the page after getPageCount(): if that is 2, it requests page 3, and the rows are
     * appended.
     */
    @Override
    protected void onLoadMore() {
        RankAPIHelper.getInstance().putAPI(new RankListAPI(this, getPageCount() + 1, 10, mWarsonse.getName(), mFight.getName(),
                mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), LOADMORE));

    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int type) {
        return new RankItem();
    }

    @Override
    protected View getList(View rootView) {
        // The empty layout is added as a sibling of the list in the list's parent, because
        // ListView.setEmptyView only toggles the visibility of a view that must already be in the
        // hierarchy.
        View emptyView = View.inflate(getContext(), R.layout.base_fragment_def_empty, null);
        ListView listView = rootView.findViewById(R.id.content_list);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        return listView;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.rank_list_layout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View root) {
        super.initContent(savedInstanceState, root);
        setCurrentViewStatus(STATUS_CONTENT);
        rank_tv_saixuan = root.findViewById(R.id.rank_tv_saixuan);
        rank_drawer = root.findViewById(R.id.rank_drawer);
        rank_ll_draw = root.findViewById(R.id.rank_ll_draw);
        textViewChengshi = root.findViewById(R.id.rank_filter_chengshi);
        textViewZuozhan = root.findViewById(R.id.rank_filter_zuozhan);
        root.findViewById(R.id.rank_list_reset).setOnClickListener(this);
        root.findViewById(R.id.rank_list_submit).setOnClickListener(this);
        // The host must be RankActivity: its text field and getEditText supply the search term for
        // every list request.
        rankActivity = (RankActivity) getActivity();
        // Picks start as beans built with "", so onRefresh and the other request builders can call
        // getName before any filter is chosen.
        mWarsonse = new RankFilter.DataBean.FiltersBean("");
        mFight = new RankFilter.DataBean.FiltersBean("");
        mCity = new RankFilter.DataBean.FiltersBean("");
        filter_zhanqu_fragment = (FilterGridFragment) findChildFragmentById(R.id.filter_zhanqu_fragment);
        filter_zuozhandanwei_fragment = (FilterGridFragment) findChildFragmentById(R.id.filter_zuozhandanwei_fragment);
        filter_shicheng_fragment = (FilterGridFragment) findChildFragmentById(R.id.filter_shicheng_fragment);
        // The fragment is the FilterCallback for all three grids, so taps come back to getWarzone,
        // getFight or getCity.
        filter_zhanqu_fragment.setOnGetDataListener(this);
        filter_zuozhandanwei_fragment.setOnGetDataListener(this);
        filter_shicheng_fragment.setOnGetDataListener(this);
        rank_tv_saixuan.setOnClickListener(this);
        CheckBox rank_list_check = (CheckBox) root.findViewById(R.id.rank_list_check);
        rank_list_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked gives order 1 and unchecked gives 0. Either change reloads page 1 at
                // once with the current filters.
                if (isChecked) {
                    mNationalRankOrder = 1;
                } else {
                    mNationalRankOrder = 0;
                }
                RankAPIHelper.getInstance().putAPI(new RankListAPI(RankListFrament.this, 1, 10, mWarsonse.getName(),
                        mFight.getName(), mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
            }
        });
        RadioGroup rank_list_radio = (RadioGroup) root.findViewById(R.id.rank_list_radio);
        rank_list_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The visible label of the checked button is sent as shopTypeName, then page 1
                // reloads.
                RadioButton rb = group.findViewById(checkedId);
                shopTypeName = (String) rb.getText();
                RankAPIHelper.getInstance().putAPI(new RankListAPI(RankListFrament.this, 1, 10, mWarsonse.getName(),
                        mFight.getName(), mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
            }
        });
        // Touching outside does not close this dialog; setFilterContent dismisses it.
        dialog = new ZLoadingDialog(getBaseActivity());
        dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("请稍后")
                .setCanceledOnTouchOutside(false);
        // Only the keyboard search action reloads the list. Returning true consumes every editor
        // action, including those that do not reload.
        rankActivity.text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RankAPIHelper.getInstance().putAPI(new RankListAPI(RankListFrament.this, 1, 10, mWarsonse.getName(),
                            mFight.getName(), mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
                }
                return true;
            }
        });
        // The first load uses fixed defaults rather than the fields: no area filters, an empty
        // search and order "1".
        RankAPIHelper.getInstance().putAPI(new RankListAPI(this, 1, 10, "", "",
                "", shopTypeName, "", "1", REFRESH));
        // Loads the top filter level with parentType "0" and no parent name.
        RankAPIHelper.getInstance().putAPI((new RankFilterAPI(this, "0", "")));
    }

    @Override
    public void onClick(View v) {
        // rank_tv_saixuan opens the filter drawer.
        if (v.getId() == R.id.rank_tv_saixuan) {
            rank_drawer.openDrawer(rank_ll_draw);
        } else if (v.getId() == R.id.rank_list_submit) {
            // Submit applies the drawer's current picks from page 1, then closes the drawer.
            RankAPIHelper.getInstance().putAPI(new RankListAPI(this, 1, 10, mWarsonse.getName(),
                    mFight.getName(), mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
            rank_drawer.closeDrawers();
        } else if (v.getId() == R.id.rank_list_reset) {
            // Reset clears all three picks and grids, reloads the list filtered only by shop type,
            // search and order, then refetches the top filter level under the loading dialog.
            mWarsonse = new RankFilter.DataBean.FiltersBean("");
            mFight = new RankFilter.DataBean.FiltersBean("");
            mCity = new RankFilter.DataBean.FiltersBean("");
            filter_zhanqu_fragment.setData(new ArrayList<>());
            filter_shicheng_fragment.setData(new ArrayList<>());
            filter_zuozhandanwei_fragment.setData(new ArrayList<>());
            RankAPIHelper.getInstance().putAPI(new RankListAPI(this, 1, 10, mWarsonse.getName(),
                    mFight.getName(), mCity.getName(), shopTypeName, rankActivity.getEditText(), String.valueOf(mNationalRankOrder), REFRESH));
            RankAPIHelper.getInstance().putAPI((new RankFilterAPI(this, "0", "")));
            dialog.show();
        }
    }

    /**
     * Needs a type "1" filter response first, because mRankFilter stays null until
     * setFilterContent stores one. It unchecks each top-level option in that response.
     */
    public void ResetFilters() {
        for (int i = 0; i < mRankFilter.getData().getFilters().size(); i++) {
            mRankFilter.getData().getFilters().get(i).setCheck(false);
        }
    }


    /**
     * 战区选项点击
     **/
    @Override
    public void getWarzone(RankFilter.DataBean.FiltersBean filtersBean) {
        // Stores the war zone and requests its fight units with parentType "1". Earlier fight and
        // city picks are cleared.
        mWarsonse = filtersBean;
        mFight = new RankFilter.DataBean.FiltersBean("");
        mCity = new RankFilter.DataBean.FiltersBean("");
        // The dialog stays up until setFilterContent handles a response that has a type.
        dialog.show();
        RankAPIHelper.getInstance().putAPI((new RankFilterAPI(this, "1", filtersBean.getName())));
    }

    /**
     * 作战点击
     **/
    @Override
    public void getFight(RankFilter.DataBean.FiltersBean data) {
        // Keeps the war-zone pick and any earlier city pick, then asks for the next level with
        // parentType "2" under this fight unit's name.
        mFight = data;
        dialog.show();
        RankAPIHelper.getInstance().putAPI((new RankFilterAPI(this, "2", data.getName())));


    }

    /**
     * 城市选项点击
     **/
    @Override
    public void getCity(RankFilter.DataBean.FiltersBean data) {
        // Only records the city; nothing is sent until submit or another reload.
        mCity = data;

    }

    /**
     * A response without data or type returns before dismiss, leaving the dialog as it is.
     */
    public void setFilterContent(RankFilter rankFilter) {
        if (rankFilter == null || rankFilter.getData() == null || rankFilter.getData().getType() == null) {
            return;
        }
        dialog.dismiss();
        // Type "1" is stored for ResetFilters and fills the war-zone grid. It also hides
        // textViewZuozhan and textViewChengshi, which types "2" and "3" show again along with
        // their grids.
        if (rankFilter.getData().getType().equals("1")) {
            mRankFilter = rankFilter;
            filter_zhanqu_fragment.setContent(rankFilter);
            textViewZuozhan.setVisibility(View.INVISIBLE);
            textViewChengshi.setVisibility(View.INVISIBLE);
        } else if (rankFilter.getData().getType().equals("2")) {
            textViewZuozhan.setVisibility(View.VISIBLE);
            filter_zuozhandanwei_fragment.setContent(rankFilter);
        } else if (rankFilter.getData().getType().equals("3")) {
            textViewChengshi.setVisibility(View.VISIBLE);
            filter_shicheng_fragment.setContent(rankFilter);
        }
    }

    /**
     * Row binder for one shop: init looks up the row's views once, and bindData fills them for
     * each item.
     */
    public static class RankItem extends AbsBaseListFragment.AbsListItem<RankResponseData.DataBean.ListBean> {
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
        public void bindData(RankResponseData.DataBean.ListBean data) {
            // Scores and amounts show two decimals and sales volume shows none, so "1234.5" shows
            // as "1234.50" and volume "12.6" as "13". Each of these fields must be a non-null
            // numeric string, since new BigDecimal rejects anything else.
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormat df2 = new DecimalFormat("0");
            // A null or "0" rating hides the stars and shows start_no. Any other rating must be a
            // whole number, because Integer.valueOf sets the star count: "4" draws four full
            // stars.
            if (data.getRating() == null || data.getRating().equals("0")) {
                rank_item_ratingbar.setVisibility(View.GONE);
                start_no.setVisibility(View.VISIBLE);
            } else {
                rank_item_ratingbar.setVisibility(View.VISIBLE);
                start_no.setVisibility(View.GONE);
                rank_item_ratingbar.setNumStars(Integer.valueOf(data.getRating()));
                rank_item_ratingbar.setRating(Float.parseFloat(data.getRating()));
            }
            mRankTvPaiming.setText("" + data.getNationalRanking());
            mRankTvPaiming2.setText(data.getWarAreaRanking());
            mRankItemNumber.setText(data.getShopCode());
            mRankItemContent.setText(data.getShopName());
            mRankItemZongfen.setText(df.format(new BigDecimal(data.getTotalScore())));
            mRankItemPc.setText(df.format(new BigDecimal(data.getSalesAmount())));
            mRankItemXiaoliang.setText(df2.format(new BigDecimal(data.getSalesVolume())));
            mRankItemZhiliang.setText(df.format(new BigDecimal(data.getDataQuality())));
            mRankItemJingzhen.setText(df.format(new BigDecimal(data.getCompetitiveScore())));
            mRankItemKaoshi.setText(df.format(new BigDecimal(data.getExamScore())));
            // A missing previous value shows "--"; a present one gets the 名 or 分 suffix, and the
            // previous total is shown with two decimals.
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
            if (data.getPreTotalScore() != null) {
                mRankItemUpZongfen2.setText(df.format(new BigDecimal(data.getPreTotalScore())) + "分");
            } else {
                mRankItemUpZongfen2.setText("-- 分");
            }
            // Type "0" shows both jingong views and any other type hides them. The type must not
            // be null here.
            if (data.getType().equals("0")) {
                jingong_1.setVisibility(View.VISIBLE);
                jingong_2.setVisibility(View.VISIBLE);
            } else {
                jingong_1.setVisibility(View.GONE);
                jingong_2.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected String getTitle() {
        return "店面全国排名";
    }

}
