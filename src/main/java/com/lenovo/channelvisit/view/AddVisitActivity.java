/*
 * Shows one visit form in four modes chosen by a static view type that start sets: creating a
 * visit (0), checking in (1), adding a summary (2) and editing (4). The start overloads hand the
 * visit item, a channel record and the mode to the new instance mostly through static fields, and
 * initView reads them to set the title, hide or lock inputs and prefill text. Picking a channel
 * type and then a company fills in the company, agency code and channelId from a channel list
 * fetched from the server. The commit button sends the form to one of three endpoints depending on
 * the mode. Check-in turns the device location into an address from the server, asks the user to
 * confirm it and then posts it. A successful request sets result 201 (form) or 202 (check-in) and
 * closes the screen.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.DateUtil;
import com.lenovo.channelvisit.LocationUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.ChannelResponseData;
import com.lenovo.channelvisit.data.VisitResponseData;
import com.lenovo.channelvisit.wiget.ButtomDialog;
import com.lenovo.channelvisit.wiget.CancelAndCommitDialog;
import com.lenovo.channelvisit.wiget.MyDatePicker;
import com.lenovo.channelvisit.wiget.MyTimeSelectListener;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddVisitActivity extends BaseActivity {
    TitleFragment titleFragment;
    TextView tvChannelType;
    TextView tvAgencyCode;
    EditText etVisitPurpose;
    EditText etPedestrians;
    EditText etSummary;
    TextView textViewRemainingWords;
    TextView tvCompanyName;
    TextView tvVisitTime;
    TextView tvSummarySize;
    RelativeLayout rlVisitSummary;
    RelativeLayout rlCompany;
    RelativeLayout rlTime;
    Button btnCheckIn;
    Button btnCommit;
    RelativeLayout rlChannel;

    /**
     * Id of the channel the visit belongs to; stays empty until a visit item, a channel record or
     * a company pick sets it, and is sent as channelId by the new-visit and edit requests.
     */
    String channelId = "";
    /**
     * Code '0' means the non-contracted type and '1' the contracted one. initView overwrites it
     * with the CHANNEL_TYPE extra, which is null when the second start overload launched the
     * screen, and the type picker updates it. It is passed to the channel list query.
     */
    String mChannelType = "0";
    /**
     * Held statically so start can hand the item to the new instance; each start overload sets one
     * of mVisitItem and mItemData and clears the other, so values from an earlier launch are not
     * reused.
     */
    static VisitResponseData.VisitItem mVisitItem;
    private static ChannelResponseData.ItemDate mItemData;

    /**
     * Maps a company name to a two-element list, with the channel id at index 0 and the agency
     * code at index 1. ChannelsCallback rebuilds it on every company query, and the picker reads
     * it when the user chooses a name.
     */
    Map<String, List<String>> mapComChannelid = new HashMap<>();
    /**
     * Codes are 0 new visit, 1 check-in, 2 summary and 4 edit. Any other value matches no case in
     * initView, so no title is set and the views keep their layout defaults.
     */
    static int mViewType;
    /**
     * Filled as decimal strings by the check-in button from the current location and read again by
     * showCommitDialog; both stay empty until a location is found.
     */
    String latitude = "";
    String longitude = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_visit_layout;
    }

    /**
     * Launches for a result with request code 200, so the caller later receives 201 or 202 from
     * NewVisitCallback; channelType travels as an intent extra and sets the initial type label.
     */
    public static void start(Activity activity, int viewType, VisitResponseData.VisitItem visitItem, String channelType) {
        mVisitItem = visitItem;
        mItemData = null;
        mViewType = viewType;
        Intent intent = new Intent(activity, AddVisitActivity.class);
        intent.putExtra("CHANNEL_TYPE", channelType);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Opens a new visit prefilled from a channel record. It uses startActivity, so result codes
     * set on success reach no caller; the mode is forced to 0 and no CHANNEL_TYPE extra is sent.
     */
    public static void start(Activity activity, ChannelResponseData.ItemDate itemDate) {
        mItemData = itemDate;
        mVisitItem = null;
        mViewType = 0;
        Intent intent = new Intent(activity, AddVisitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState, View root) {
        // The title fragment must be found before initView, which sets the title for each mode.
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        initView(root);
    }

    private void initView(View root) {
        mChannelType = getIntent().getStringExtra("CHANNEL_TYPE");
        tvChannelType = root.findViewById(R.id.tv_channeltype);
        tvAgencyCode = root.findViewById(R.id.tv_agencycode);
        etVisitPurpose = root.findViewById(R.id.et_purpose);
        etPedestrians = root.findViewById(R.id.et_pedestrians);
        etSummary = root.findViewById(R.id.et_summary);
        textViewRemainingWords = root.findViewById(R.id.textViewRemainingWords);
        tvCompanyName = root.findViewById(R.id.tv_comanyname);
        tvVisitTime = root.findViewById(R.id.tv_time);
        tvSummarySize = root.findViewById(R.id.tv_summary_size);
        rlVisitSummary = root.findViewById(R.id.rl_visit_summary);
        rlCompany = root.findViewById(R.id.rl_company);
        rlTime = root.findViewById(R.id.rl_time);
        btnCheckIn = root.findViewById(R.id.btn_checkin);
        btnCommit = root.findViewById(R.id.btn_add_channel);
        rlChannel = root.findViewById(R.id.rl_channel);

        // Each mode sets the title and hides or disables inputs; channelId comes from the visit
        // item in every mode except 0, where the item is optional and may be null.
        switch (mViewType) {
            case 0:
                titleFragment.setTitle("新建拜访");
                rlVisitSummary.setVisibility(View.GONE);
                btnCheckIn.setVisibility(View.GONE);
                etSummary.setVisibility(View.GONE);
                textViewRemainingWords.setVisibility(View.GONE);
                // Mode 0 may carry an item; when it does, the channel and company pickers below
                // refuse to open, so the prefilled channel stays fixed.
                if (mVisitItem != null) {
                    channelId = mVisitItem.getChannelId();
                }
                break;
            // Check-in mode: the form is read-only and the commit button is hidden, so check-in is
            // the only action offered.
            case 1:
                titleFragment.setTitle("拜访打卡");
                rlCompany.setFocusable(false);
                rlVisitSummary.setVisibility(View.GONE);
                etSummary.setVisibility(View.GONE);
                textViewRemainingWords.setVisibility(View.GONE);
                rlTime.setFocusable(false);
                etVisitPurpose.setFocusable(false);
                etPedestrians.setFocusable(false);
                channelId = mVisitItem.getChannelId();
                btnCommit.setVisibility(View.GONE);
                break;
            // Summary mode: only the summary editor takes input, capped at 200 characters by the
            // watcher below, and commit sends just the summary.
            case 2:
                titleFragment.setTitle("提交总结");
                rlCompany.setFocusable(false);
                btnCheckIn.setVisibility(View.GONE);
                rlVisitSummary.setVisibility(View.VISIBLE);
                etSummary.setVisibility(View.VISIBLE);
                textViewRemainingWords.setVisibility(View.VISIBLE);
                etSummary.addTextChangedListener(new TextWatcher() {
                    private CharSequence enterWords;//记录输入的字符
                    private int remainingWords;//记录剩余可输入的字数
                    private int selectionStart;
                    private int selectionEnd;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        enterWords = s;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts characters, not words. With 150 characters, remainingWords is 50
                        // and the label reads "150/200字".
                        remainingWords = 200 - s.length();
                        textViewRemainingWords.setText((200 - remainingWords) + "/200字");
                        selectionStart = etSummary.getSelectionStart();
                        selectionEnd = etSummary.getSelectionEnd();
                        // Trims only once the text has grown past 200 characters. With the cursor
                        // after the typed character, it removes the character before the cursor
                        // plus any selected range; for example, typing a 201st character at the
                        // end puts the cursor at 201, so range 200–201 is deleted, leaving 200.
                        // With the cursor at 0, everything past 200 is cut instead.
                        if (enterWords.length() > 200) {
                            if (selectionStart > 0) {
                                s.delete(selectionStart - 1, selectionEnd);
                            } else {
                                s.delete(200, s.length());
                            }
                            // setText re-enters this watcher and overwrites the selection fields
                            int cursor = Math.max(selectionEnd, 0);
                            etSummary.setText(s);
                            // Restores the cursor, clamped to the new length so setSelection never
                            // gets an index beyond the text.
                            etSummary.setSelection(Math.min(cursor, etSummary.length()));
                        }
                    }
                });
                rlTime.setFocusable(false);
                etVisitPurpose.setFocusable(false);
                etPedestrians.setFocusable(false);
                channelId = mVisitItem.getChannelId();
                break;
            // Edit mode: every field stays editable, and commit sends an update for the existing
            // visit id.
            case 4:
                titleFragment.setTitle("编辑拜访");
                rlVisitSummary.setVisibility(View.GONE);
                btnCheckIn.setVisibility(View.GONE);
                etSummary.setVisibility(View.GONE);
                textViewRemainingWords.setVisibility(View.GONE);
                channelId = mVisitItem.getChannelId();
                break;
        }

        // Sets the default label from the type code: any value other than '0', including null,
        // shows the contracted label. The visit item's own type below overrides it.
        tvChannelType.setText("0".equals(mChannelType) ? "非签约渠道" : "签约渠道");

        // Prefills from the visit item; this runs after the mode switch, so hidden fields such as
        // the summary still receive their text.
        if (mVisitItem != null) {
            tvChannelType.setText(mVisitItem.getChannelType());
            tvCompanyName.setText(mVisitItem.getComanyName());
            tvAgencyCode.setText(mVisitItem.getAgencyCode());
            tvVisitTime.setText(mVisitItem.getVisitTime());
            etVisitPurpose.setText(mVisitItem.getPurpose());
            etPedestrians.setText(mVisitItem.getPedestrians());
            etSummary.setText(mVisitItem.getSummary());
        }

        // A channel record, set only by the second start overload, supplies channelId, company and
        // agency code.
        if (mItemData != null) {
            channelId = mItemData.getId();
            tvCompanyName.setText(mItemData.getCompanyName());
            tvAgencyCode.setText(mItemData.getAgencyCode());
        }

        // The picker opens at today's date, and summary mode ignores taps.
        rlTime.setOnClickListener(v -> {
            if (mViewType == 2) {
                return;
            }
            MyDatePicker.showDateDialog(this, DateUtil.getDateForString(DateUtil.getToday()), new MyTimeSelectListener() {
                @Override
                public void selectTime(String time) {
                    tvVisitTime.setText(time);
                }
            });
        });

        rlChannel.setOnClickListener(v -> {
            if (mViewType == 2) {
                return;
            }
            // Changing the type clears company and agency code, because the company list is
            // fetched per type and the earlier pick may not belong to the new one.
            if (mViewType == 0 && mVisitItem != null) {
                return;
            }
            List<String> listDate = new ArrayList<>();
            listDate.add("签约渠道");
            listDate.add("非签约渠道");
            ButtomDialog dialog = new ButtomDialog(this, listDate) {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick(String date) {
                    if (!"".equals(date)) {
                        tvChannelType.setText(date);
                        // Maps the label text back to the code used by the channel query: the
                        // non-contracted label gives '0', and every other non-empty choice gives
                        // '1'.
                        mChannelType = "非签约渠道".equals(date) ? "0" : "1";
                        tvCompanyName.setText("");
                        tvAgencyCode.setText("");
                    }
                }
            };
            dialog.show();
        });

        rlCompany.setOnClickListener(v -> {
            if (mViewType == 2) {//总结不能修改
                return;
            }
            if (mViewType == 0 && mVisitItem != null) {
                return;
            }
            // Requests page 1 with a page size of Integer.MAX_VALUE (2147483647), asking for the
            // channels of the current type in a single page; ChannelsCallback shows the names in a
            // picker.
            getCompanyNames("1", String.valueOf(Integer.MAX_VALUE), mChannelType);
        });

        btnCommit.setOnClickListener(v -> {
            // Every value is read from its view and trimmed, so input made only of whitespace
            // counts as empty.
            String channeltype = tvChannelType.getText().toString().trim();
            String purpose = etVisitPurpose.getText().toString().trim();
            String companyName = tvCompanyName.getText().toString().trim();
            String time = tvVisitTime.getText().toString().trim();
            String pedestrians = etPedestrians.getText().toString().trim();
            String summary = etSummary.getText().toString().trim();
            String agencyCode = tvAgencyCode.getText().toString().trim();
            // Agency code, channel type, purpose, company and time are required in every mode.
            // Pedestrians is optional, and the summary is also required, but only in mode 2.
            if ("".equals(agencyCode) || "".equals(channeltype) || "".equals(purpose) || "".equals(companyName) || "".equals(time)) {
                ToastUtils.getInstance().showShort(this, "请输入必填项");
            } else {
                // Dispatches by mode: 2 posts only the summary, 4 updates the visit by its id, and
                // every other mode creates a new visit.
                if (2 == mViewType) {
                    if ("".equals(summary)) {
                        ToastUtils.getInstance().showShort(this, "请输入必填项");
                        return;
                    }
                    commitChannelInfo(summary);
                } else if (4 == mViewType) {
                    commitChannelInfo(channelId, channeltype, companyName, agencyCode, time, purpose, pedestrians, summary, longitude, latitude);
                } else {
                    commitChannelInfo(channeltype, companyName, agencyCode, time, purpose, pedestrians, summary);
                }
            }
        });

        btnCheckIn.setOnClickListener(v -> {
            // If no location comes back, the tap does nothing. The coordinates are kept in fields
            // because showCommitDialog sends them again after the user confirms.
            Location loc = LocationUtils.initLocation(this);
            if (loc != null) {
                latitude = "" + loc.getLatitude();
                longitude = "" + loc.getLongitude();
                try {
                    ChannelVisitApi api = ChannelVisitApi.factory.getApiService();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("latitude", latitude);
                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    // First of two check-in requests: it sends the coordinates for the visit id,
                    // and LocationCallback receives the address the server returns in data.
                    api.getCheckinAddress(mVisitItem.getId(),requestBody).enqueue(new LocationCallback(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Handles the address lookup. On code 200 with a non-empty address it opens the confirmation
     * dialog; codes 404, 500 and 400 show a toast, and any other code is ignored.
     */
    static class LocationCallback extends ChannelVisitApi.CallbackFunc2<AddVisitActivity> {
        public LocationCallback(Context c) {
            super(c);
        }

        @Override
        protected void doResponse(Context ctx, JSONObject jObj, Call<ResponseBody> call, Response<ResponseBody> res) {
            // Returns early when the base callback's stored context yields null, so no activity
            // view is touched.
            AddVisitActivity activity = (AddVisitActivity) mContextWF.get();
            if (activity == null) {
                return;
            }
            if (jObj != null) {
                try {
                    // The code field arrives as a string and is parsed to an int before the
                    // switch.
                    int status = Integer.parseInt(jObj.getString("code"));
                    switch (status) {
                        case 200:
                            String address = jObj.get("data").toString();
                            if(!"".equals(address)) {
                                activity.showCommitDialog(address);
                            }
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void doFailure(Context ctx, Call<ResponseBody> call, Throwable t) {
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }
    }

    /**
     * Asks the user to confirm the address. Confirming posts longitude, latitude and the address
     * for the visit, and NewVisitCallback with isLoc true ends the screen with result 202.
     */
    public void showCommitDialog(String address) {
        CancelAndCommitDialog cancelAndCommitDialog = new CancelAndCommitDialog(new CancelAndCommitDialog.DefaultDialogClickListener() {
            @Override
            public void onClickLeftBtn(CancelAndCommitDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRightBtn(CancelAndCommitDialog dialog) {
                try {
                    ChannelVisitApi api = ChannelVisitApi.factory.getApiService();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("location",address);
                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    api.commitLocation(mVisitItem.getId(), requestBody).enqueue(new NewVisitCallback(AddVisitActivity.this, true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog closes right after the request is queued, not when it finishes; after
                // a JSONException it also just closes.
                dialog.dismiss();
            }
        }, "打卡信息" + "\n" + address);
        cancelAndCommitDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Update for mode 4: it sends the form fields with the visit item's id as the key. The channel
     * type label becomes 0 for the non-contracted label and 1 for anything else.
     */
    private void commitChannelInfo(String channelId, String channeltype, String companyName, String agencyCode, String time, String purpose, String pedestrians, String summary,String longitude, String latitude) {
        ChannelVisitApi api = ChannelVisitApi.factory.getApiService();

        try {
            JSONObject params = new JSONObject();
            params.put("channelId", channelId);
            params.put("channelType", "非签约渠道".equals(channeltype) ? 0 : 1);
            params.put("companyName", companyName);
            params.put("agencyCode", agencyCode);
            params.put("time", time);
            params.put("purpose", purpose);
            params.put("pedestrians", pedestrians);
            params.put("summary", summary);
            params.put("longitude", "");
            params.put("latitude", "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            api.editVisit(mVisitItem.getId(), body).enqueue(new NewVisitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Summary-only update for mode 2, keyed by the visit item's id.
     */
    private void commitChannelInfo(String summary) {
        ChannelVisitApi api = ChannelVisitApi.factory.getApiService();
        try {
            JSONObject params = new JSONObject();
            params.put("summary", summary);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            api.commitVisitSummary(mVisitItem.getId(), body).enqueue(new NewVisitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a visit from the form. It reads the channelId field rather than a parameter, so the
     * channel picked or prefilled earlier is the one sent.
     */
    private void commitChannelInfo(String channeltype, String companyName, String agencyCode, String time, String purpose, String pedestrians, String summary) {
        ChannelVisitApi api = ChannelVisitApi.factory.getApiService();
        try {
            JSONObject params = new JSONObject();
            params.put("channelId", channelId);
            params.put("channelType", "非签约渠道".equals(channeltype) ? 0 : 1);
            params.put("companyName", companyName);
            params.put("agencyCode", agencyCode);
            params.put("time", time);
            params.put("purpose", purpose);
            params.put("pedestrians", pedestrians);
            params.put("summary", summary);
            if (mViewType == 1&&!"".equals(latitude)&&!"".equals(longitude)) {
                params.put("longitude", "");
                params.put("latitude", "");
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            api.commitNewVisitInfo(body).enqueue(new NewVisitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only page, size and channel type are given values; the other five query arguments are passed
     * as empty strings.
     */
    private void getCompanyNames(String pageNo, String pageSize, String channelType) {
        ChannelVisitApi api = ChannelVisitApi.factory.getApiService();
        api.getChannels(pageNo, pageSize, "", "", "", "", "", channelType).enqueue(new ChannelsCallback(this));
    }

    /**
     * Builds the company picker from the channel list response. The map is cleared first, so a
     * reply that is not 200 leaves no stale names behind.
     */
    static class ChannelsCallback extends ChannelVisitApi.CallbackFunc2<AddVisitActivity> {
        public ChannelsCallback(Context c) {
            super(c);
        }

        @Override
        protected void doFailure(Context ctx, Call<ResponseBody> call, Throwable t) {
            Log.d("fd", String.valueOf(t.getMessage()));
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }

        @Override
        protected void doResponse(Context ctx, JSONObject jObj, Call<ResponseBody> call, Response<ResponseBody> res) {
            AddVisitActivity activity = (AddVisitActivity) mContextWF.get();
            if (activity == null) {
                return;
            }
            activity.mapComChannelid.clear();
            if (jObj != null) {
                try {
                    int status = Integer.parseInt(jObj.getString("code"));
                    switch (status) {
                        case 200:
                            List<String> listCompanyName = new ArrayList<>();
                            JSONArray jsonArray = jObj.getJSONObject("data").getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                String companyName = j.getString("companyName");
                                String channelId = j.getString("id");
                                String agencyCode = j.getString("agencyCode");
                                // Entries with an empty company name are skipped. A repeated name
                                // appears twice in the picker, but put keeps only the last id and
                                // agency code for it, so either entry selects that last channel.
                                if (!"".equals(companyName)) {
                                    List<String> list = new ArrayList<>();
                                    list.add(channelId);
                                    list.add(agencyCode);
                                    activity.mapComChannelid.put(companyName, list);
                                    listCompanyName.add(companyName);
                                }
                            }
                            ButtomDialog dialog = new ButtomDialog(activity, listCompanyName) {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick(String date) {
                                    if (!"".equals(date)) {
                                        activity.tvCompanyName.setText(date);
                                        // Looks up the chosen name in the map filled above: index
                                        // 0 becomes channelId, and index 1 becomes the agency code
                                        // label.
                                        activity.channelId = activity.mapComChannelid.get(date).get(0);
                                        activity.tvAgencyCode.setText(activity.mapComChannelid.get(date).get(1));
                                    }
                                }
                            };
                            dialog.show();
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared completion handler for form commits and the check-in commit. On code 200 it sets
     * result 201 with a toast, or 202 when built for check-in, then finishes the activity.
     */
    static class NewVisitCallback extends ChannelVisitApi.CallbackFunc2<AddVisitActivity> {
        public NewVisitCallback(Context c) {
            super(c);
        }
        /**
         * True only for the check-in confirmation, which selects result 202 and skips the success
         * toast.
         */
        private boolean mIsLoc = false;

        public NewVisitCallback(Context c, boolean isLoc) {
            super(c);
            mIsLoc = isLoc;
        }

        @Override
        protected void doResponse(Context ctx, JSONObject jObj, Call<ResponseBody> call, Response<ResponseBody> res) {
            AddVisitActivity activity = (AddVisitActivity) mContextWF.get();
            if (activity == null) {
                return;
            }
            if (jObj != null) {
                try {
                    int status = Integer.parseInt(jObj.getString("code"));
                    switch (status) {
                        case 200:
                            if (mIsLoc) {
                                activity.setResult(202);
                            } else {
                                ToastUtils.getInstance().showShort(mContextWF.get(), "提交成功");
                                activity.setResult(201);
                            }
                            activity.finish();
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void doFailure(Context ctx, Call<ResponseBody> call, Throwable t) {
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
