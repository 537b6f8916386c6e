/*
 * Shows one tab's pull-to-refresh list of store self-inspection tasks, filtered by a flag from 0
 * to 3 that also picks the tab title. Refresh, resume and load-more each queue a StoreSelfAPI
 * request with the user's login id and the flag, and that API calls back setData or addData. Each
 * row is a StoreItem that colours a state strip, switches its StoreSelfStateView to the task's
 * exam state, and routes that view's buttons to the answer or appeal screen for that row. The
 * login id is read in initContent from the user service's JSON.
 */
package com.lenovo.selfchecking.store;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.answer.AnswerActivity;
import com.lenovo.selfchecking.appeal.AppealActivity;
import com.lenovo.selfchecking.base.UserData;
import com.lenovo.selfchecking.base.activity.AbsBaseListFragment;
import com.lenovo.selfchecking.base.activity.BaseListViewPullFragment;
import com.lenovo.selfchecking.base.api.APIHelper;
import com.lenovo.selfchecking.base.utils.DataUtil;

import java.text.DecimalFormat;

public class StoreSelfInspectionListFragment extends BaseListViewPullFragment {
    /**
     * Request types passed to StoreSelfAPI: FRESHEN_TYPE makes it replace the list, and any other
     * value makes it append.
     */
    public static final int FRESHEN_TYPE=1;
    public static final int LOADMORE_TYPE=2;
    private String loginId;
    /**
     * Tab filter, sent as the request's range and used by getTitle: 0 all, 1 pending, 2 in
     * progress, 3 done.
     */
    private int flag;

    /**
     * The framework uses this no-argument constructor when it re-creates the fragment; flag is
     * then restored from the arguments in initContent.
     */
    public StoreSelfInspectionListFragment() {
    }

    public StoreSelfInspectionListFragment(int flag) {
        this.flag=flag;
        // Kept in the arguments, so that a fragment the framework re-creates gets it back.
        Bundle args=new Bundle();
        args.putInt("flag",flag);
        setArguments(args);
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts at page 1.
        APIHelper.getInstance().putAPI(new StoreSelfAPI(this,loginId,1,FRESHEN_TYPE,flag));
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after the page count the base class reports; for example, after 2
        // loaded pages this requests page 3 with a page size of 10.
        APIHelper.getInstance().putAPI(new StoreSelfAPI(this,loginId,getPageCount()+1,LOADMORE_TYPE,flag));
    }
    @Override
    protected void initContent(Bundle savedInstanceState, View view) {
        super.initContent(savedInstanceState, view);
        // The flag is read back from the arguments, so this requires the fragment to have been
        // created through the flag constructor.
        flag=getArguments().getInt("flag");
        setCurrentViewStatus(STATUS_CONTENT);
        getActivity().getIntent();
        // The user service returns the logged-in user as JSON, and Gson maps it to UserData to get
        // the login id. Every request and both the answer and appeal screens use this id, and it
        // stays null until this line runs.
        UserService service=(UserService) RouteServiceManager.provide("/service_user/api_user");
        loginId= new Gson().fromJson(service.getUserJson(),UserData.class).getLoginId();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, for example on return from the answer or appeal screen,
        // page 1 is loaded again.
        APIHelper.getInstance().putAPI(new StoreSelfAPI(this,loginId,1,FRESHEN_TYPE,flag));
    }
    @Override
    protected String getTitle() {//"全部","待完成", "处理中", "已完成"
        String title="";
        // A flag outside 0 to 3 gives an empty title.
        switch (flag){
            case 0:
                title="全部";
                break;
            case 1:
                title="待完成";
                break;
            case 2:
                title="处理中";
                break;
            case 3:
                title="已完成";
                break;
        }
        return title;
    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int position) {
        return new StoreItem();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected View getList(View contentView) {
        return contentView;
    }

    @Override
    protected int getMode() {
        return 3;
    }
 /**
  * Row holder for one task: init caches the row's views once, and bindData fills them for
  * whichever item the row currently shows.
  */
 public class StoreItem extends AbsBaseListFragment.AbsListItem<StoreSelfInspectionResponseData.DataBean.StoreSelfItem>{
     private RelativeLayout relativeLayout;
     private StoreSelfStateView storeSelfStateView;
     private TextView tv_title;
     private TextView tv_time;
     private TextView item_shopcode;
     private TextView item_shopName;
     private View view;
     @Override
     public int getItemLayout() {
         return R.layout.store_self_item_layout;
     }

     @Override
     public void init(View convertView) {
         relativeLayout=(RelativeLayout) convertView.findViewById(R.id.item_prgress_relative);
         view=convertView.findViewById(R.id.item_state);
         tv_title =(TextView)convertView.findViewById(R.id.item_title);
         tv_time =(TextView)convertView.findViewById(R.id.title_time);
         storeSelfStateView=(StoreSelfStateView)convertView.findViewById(R.id.item_stateview);
         item_shopcode=(TextView)convertView.findViewById(R.id.item_shopcode);
         item_shopName=(TextView)convertView.findViewById(R.id.item_shopName);
     }

     @Override
     public void bindData(final StoreSelfInspectionResponseData.DataBean.StoreSelfItem t) {
         tv_title.setText(t.getExamPaperTitle());
         setColor(view,t.getExamState());
         setStateView(storeSelfStateView,t.getExamState(),t);
         item_shopcode.setText(t.getShopCode());
         item_shopName.setText(t.getShopName());
         // The start day and end day are timestamps, each formatted as year/month/day and then
         // joined with a dash into one range label.
         String startTime=DataUtil.timeStamp2Date(t.getExamPaperStartDay(),"yyyy/MM/dd");
         String endTime=DataUtil.timeStamp2Date(t.getExamPaperEndDay(),"yyyy/MM/dd");
         tv_time.setText(startTime+"-"+endTime);
         // A new listener is set on each bind, so a reused row opens the item it now shows and not
         // an earlier one.
         storeSelfStateView.setOnItemClickListener(new OnItemClickListener() {
             @Override
             public void onItemClickToAnswer() {
                 AnswerActivity.start(getActivity(),t.getId(),t.getExamPaperId(),t.getShopCode(),loginId,t.getQuestionsCount());
             }

             @Override
             public void onItemClickToAppeal() {
                 AppealActivity.start(getActivity(),t.getId(),t.getExamPaperId(),t.getShopCode(),loginId,t.getQuestionsCount());
             }
         });
     }
     /**
      * Moves the StoreSelfStateView to the page for the exam state and fills that page's values.
      * States 0, 4, 5 and 6 only switch the page, and states outside 0 to 7 leave the view as it
      * is.
      */
     private void setStateView(StoreSelfStateView view,int state,StoreSelfInspectionResponseData.DataBean.StoreSelfItem item){
         switch (state){
             case 0:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_0);
                 break;
             case 1:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_1);
                 // The remaining time is divided by 3600 and shown with one decimal and an "h";
                 // for example, 5400 gives "1.5h". A value of 0 skips this update.
                 if (item.getAnswerRemainTime()!=0){
                     DecimalFormat format= new DecimalFormat("0.0");
                     view.setState1_tv_value(format.format(item.getAnswerRemainTime()/3600f)+"h");
                 }
                 break;
             case 2:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_2);
                 view.setState2_tv_value(item.getTotalScore());
                 break;
             case 3:
                 // State 3 shows the total and reviewed scores; state 7 below also shows the
                 // appealed score.
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_3);
                 view.setState3_tv_value1(item.getTotalScore());
                 view.setState3_tv_value2(item.getTotalScoreReviewed());
                 break;
             case 4:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_4);
                 break;
             case 5:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_5);
                 break;
             case 6:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_6);
                 break;
             case 7:
                 view.setCurrentViewStatus(StoreSelfStateView.FRAGMENT_STATUS_7);
                 view.setState7_tv_value1(item.getTotalScore());
                 view.setState7_tv_value2(item.getTotalScoreReviewed());
                 view.setState7_tv_value3(item.getTotalScoreAppealed());
                 break;
             default:
                 break;
         }
     }
     /**
      * Colours the state strip: states 0 and 1 share state2, states 2 to 4 get state3 to state5,
      * and states 5 to 7 share state1. Any other state keeps the current background.
      */
     public void setColor(View view,int state){
         switch (state){
             case 0:
                 view.setBackgroundResource(R.color.state2);
                 break;
             case 1:
                 view.setBackgroundResource(R.color.state2);
                 break;
             case 2:
                 view.setBackgroundResource(R.color.state3);
                 break;
             case 3:
                 view.setBackgroundResource(R.color.state4);
                 break;
             case 4:
                 view.setBackgroundResource(R.color.state5);
                 break;
             case 5:
                 view.setBackgroundResource(R.color.state1);
                 break;
             case 6:
                 view.setBackgroundResource(R.color.state1);
                 break;
             case 7:
                 view.setBackgroundResource(R.color.state1);
                 break;
             default:
                 break;
         }
     }

 }
}
