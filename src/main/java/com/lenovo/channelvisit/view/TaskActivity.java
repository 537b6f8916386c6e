/*
 * Shows visit tasks as two grouped sections, unvisited and visited companies, with a visited/total
 * counter above them. onCreate wires the toolbar, RecyclerView and TaskAdapter, then initData
 * fetches the tasks once. TasksCallback flattens the two server arrays into one list of TaskItem
 * rows that the adapter draws by item type. Each section is a group header row carrying its count,
 * followed either by one placeholder row or by content rows, the last of which has the end type.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.TaskItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TaskActivity extends AppCompatActivity {

    private RecyclerView mTaskView;
    private TaskAdapter mTaskAdapter;
    /**
     * Despite their ids, these two views show the visited count and the total. The callback fills
     * both.
     */
    private TextView visitedCount;
    private TextView totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mTaskView = (RecyclerView) findViewById(R.id.task_recyclerview);
        mTaskAdapter = new TaskAdapter(this);
        mTaskView.setLayoutManager(new LinearLayoutManager(this));
        mTaskView.setAdapter(mTaskAdapter);
        visitedCount = (TextView) findViewById(R.id.uncomplish_count);
        totalCount = (TextView) findViewById(R.id.uncomplish_count_total);
        // The back view closes the screen; there is no other navigation here.
        findViewById(R.id.task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads only once per creation; nothing here reloads the tasks later.
        initData();
    }

    public static void start(Activity act) {
        act.startActivity(new Intent(act, TaskActivity.class));
    }

    public void initData() {
        Call<ResponseBody> queryTasks = ChannelVisitApi.factory.getApiService().getTasks();
        queryTasks.enqueue(new TasksCallback(this));
    }

    /**
     * Typed with TaskActivity so getActivity() in the callback returns the screen whose views it
     * fills.
     */
    static class TasksCallback extends ChannelVisitApi.CallbackFunc2<TaskActivity> {

        public TasksCallback(Context context) {
            super(context);
        }

        @Override
        protected void doResponse(Context context, JSONObject respBody, Call<ResponseBody> call, Response<ResponseBody> response) {
            // Null once the activity is unavailable, and then the response is dropped without
            // touching any view.
            TaskActivity task = getActivity();
            if (task == null) {
                return;
            }
            if (respBody != null) {
                try {
                    int code = Integer.parseInt(respBody.getString("code"));
                    switch (code) {
                        case 200:
                            List<TaskItem> datalist = new ArrayList<>();
                            JSONObject data = respBody.getJSONObject("data");
                            //未完成任务
                            JSONArray uncomplished = data.getJSONArray("channelsUnFinished");
                            int unCompleshTotal = 0;
                            if (uncomplished != null) {
                                // The header uses the fixed id and agency code "0" and carries the
                                // section's company count.
                                TaskItem uncomplishedTask = new TaskItem();
                                uncomplishedTask.setId("0");
                                uncomplishedTask.setAgencyCode("0");

                                uncomplishedTask.setCompanyName("未拜访公司");
                                uncomplishedTask.setItemType(TaskItem.ITEM_TYPE_GROUP);
                                uncomplishedTask.setComplished(false);
                                uncomplishedTask.setCompanyCount(uncomplished.length());
                                datalist.add(uncomplishedTask);
                                unCompleshTotal = uncomplished.length();
                                // An empty section gets exactly one placeholder row with id "2"
                                // instead of content rows.
                                if (uncomplished.length() == 0) {
                                    TaskItem noUncoplish = new TaskItem();
                                    noUncoplish.setId("2");
                                    noUncoplish.setAgencyCode("2");
                                    noUncoplish.setCompanyName("您已完成本季度全部拜访任务，棒棒哒～");
                                    noUncoplish.setItemType(TaskItem.ITEM_TYPE_EMPTY);
                                    noUncoplish.setComplished(false);
                                    datalist.add(noUncoplish);
                                } else {
                                    for (int i = 0; i < uncomplished.length(); i++) {
                                        // Each entry must carry all four string keys. One missing
                                        // key aborts the whole list through the JSONException
                                        // catch.
                                        String channelId = uncomplished.getJSONObject(i).getString("channelId");
                                        String companyName = uncomplished.getJSONObject(i).getString("companyName");
                                        String agencyCode = uncomplished.getJSONObject(i).getString("agencyCode");
                                        String channelType = uncomplished.getJSONObject(i).getString("channelType");
                                        TaskItem content = new TaskItem();
                                        content.setId(channelId);
                                        content.setAgencyCode(agencyCode);
                                        content.setCompanyName(companyName);
                                        content.setChannelType(channelType);
                                        // Marks only the last row as the end type. For example,
                                        // with 3 entries, indices 0 and 1 are CONTENT and index 2
                                        // is CONTENT_END.
                                        if (i == uncomplished.length() - 1) {
                                            content.setItemType(TaskItem.ITEM_TYPE_CONTENT_END);
                                        } else {
                                            content.setItemType(TaskItem.ITEM_TYPE_CONTENT);
                                        }
                                        content.setComplished(false);
                                        datalist.add(content);
                                    }
                                }
                            }
                            // The visited section mirrors the unvisited one, using ids "1" and "3"
                            // and the completed flag. With 2 unvisited and 0 visited, the list is
                            // header, content, content end, header, placeholder: 5 rows.
                            JSONArray complished = data.getJSONArray("channelsFinished");
                            int completeTotal = 0;
                            if (complished != null) {
                                TaskItem ctItem = new TaskItem();
                                ctItem.setId("1");
                                ctItem.setAgencyCode("1");
                                ctItem.setCompanyName("已拜访公司");
                                ctItem.setItemType(TaskItem.ITEM_TYPE_GROUP);
                                ctItem.setComplished(true);
                                ctItem.setCompanyCount(complished.length());
                                datalist.add(ctItem);
                                completeTotal = complished.length();
                                if (complished.length() == 0) {
                                    TaskItem ctContent = new TaskItem();
                                    ctContent.setId("3");
                                    ctContent.setAgencyCode("3");
                                    ctContent.setCompanyName("没有已拜访公司～\n");
                                    ctContent.setItemType(TaskItem.ITEM_TYPE_EMPTY);
                                    ctContent.setComplished(true);
                                    datalist.add(ctContent);
                                } else {
                                    for (int i = 0; i < complished.length(); i++) {
                                        String channelId = complished.getJSONObject(i).getString("channelId");
                                        String companyName = complished.getJSONObject(i).getString("companyName");
                                        String agencyCode = complished.getJSONObject(i).getString("agencyCode");
                                        String channelType = complished.getJSONObject(i).getString("channelType");
                                        TaskItem content2 = new TaskItem();
                                        content2.setId(channelId);
                                        content2.setAgencyCode(agencyCode);
                                        content2.setCompanyName(companyName);
                                        content2.setChannelType(channelType);
                                        if (i == complished.length() - 1) {
                                            content2.setItemType(TaskItem.ITEM_TYPE_CONTENT_END);
                                        } else {
                                            content2.setItemType(TaskItem.ITEM_TYPE_CONTENT);
                                        }
                                        content2.setComplished(true);
                                        datalist.add(content2);
                                    }
                                }
                            }
                            // 已拜访数 / 总数
                            task.visitedCount.setText(" " + completeTotal + " ");
                            // The total adds both array lengths. For example, 4 visited and 6
                            // unvisited show " 4 " and "/10".
                            task.totalCount.setText("/" + (completeTotal + unCompleshTotal));
                            // Replaces the adapter's whole list. Error codes never reach this, so
                            // the previous rows stay.
                            task.mTaskAdapter.setList(datalist);
                            break;
                        case 400:
                            // Codes 400, 404 and 500 only toast. Any other code does nothing
                            // visible.
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // A network failure only toasts, and the counters keep their layout values.
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }
    }
}
