/*
 * Fills three home-page preview cards: the latest forum topic, a case item and a news item.
 * initData shows each card's loading view and asks NewsPresenterImpl for data. The presenter
 * answers through showResult, where the action number picks the card: 1 fills the forum card from
 * a TopicListBean, and 2 and 3 fill the cases and news cards from a DXNewsModel. Each card shows
 * its first entry and gets click handlers that open a detail page through BBSDetailActivity,
 * ExecuteRouter or shopHomeService.routerPage. loadShopHome, ShopHandler and showShopItem form a
 * second way to fill the forum card, from a DiscussionBean fetched through shopHomeService.
 */
package com.lenovo.retailer.home.app.new_page.main.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.base_module_api.ApiResponse;
import com.lenovo.base_module_api.ShopHomeService;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.RoleBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.model.DXNewsModel;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.presenter.INewsPresenter;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.presenter.NewsPresenterImpl;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.view.MultiImageView;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.utils.TimeUtils;
import com.lenovo.smart.retailer.base.BaseLazyFragment;
import com.lenovo.smart.retailer.databinding.FragmentHomeLeadnewsBinding;
import com.lenovo.util.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.bbs.BBSDetailActivity;
import lenovo.com.bbs.bean.Record;
import lenovo.com.bbs.bean.TopicListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadNewsFragment extends BaseLazyFragment<FragmentHomeLeadnewsBinding> implements BaseView {
    /**
     * Assigned by the generated ARouter injector, which looks up the ShopHomeService
     * implementation. loadShopHome and the forum image click in showResult check it for null
     * before use.
     */
    @Autowired
    ShopHomeService shopHomeService;

    public LeadNewsFragment() {
    }

    @Override
    public int initLayoutId() {
        // ARouter.inject runs the generated LeadNewsFragment$$ARouter$$Autowired, which assigns
        // shopHomeService. This happens each time the layout id is requested.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_home_leadnews;
    }

    @Override
    public void initData() {
        // Each card's loading view is shown just before its request, and showResult hides it again
        // when that card's result arrives. The policy loader is hidden because nothing here
        // requests policy data.
        bindingView.loadingHomeForum.setVisibility(View.VISIBLE);
        INewsPresenter newsPresenter = new NewsPresenterImpl(this);
        bindingView.loadingHomePolicy.setVisibility(View.GONE);
        newsPresenter.getBBSData(getActivity());
        bindingView.loadingHomeCases.setVisibility(View.VISIBLE);
        // getNewsForItem is called with 2 and 3, the same numbers that showResult uses as its
        // action for the cases and news cards.
        newsPresenter.getNewsForItem(getActivity(), 2);

        bindingView.loadingHomeNews.setVisibility(View.VISIBLE);
        newsPresenter.getNewsForItem(getActivity(), 3);

    }

    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();
        // Clears the inherited hasFetchData flag after the base handling. The fragment then counts
        // as not having fetched its data when it is next shown.
        hasFetchData = false;
    }

    /**
     * Builds a JSON description of the logged-in user and asks shopHomeService for the newest
     * forum message. The reply reaches showShopItem through ShopHandler. Nothing is sent when
     * there is no login bean.
     */
    private void loadShopHome() {
        LoginBean bean = LoginUtils.getLoginBean(getActivity());
        if (bean == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("user", bean.getLoginId());
            UserBean userBean = PreferencesUtils.getUserBean(getActivity());
            // A stored, non-empty user photo is sent when there is one; otherwise a fixed default
            // image URL is sent.
            if (userBean != null && !TextUtils.isEmpty(userBean.getPhoto())) {
                info.put("photo", userBean.getPhoto());
            } else {
                info.put("photo", "https://assets.example:8999/download/retail_assistant/bbbbbf4eb7972b900daf0af9cf42ecb3.png");
            }
            info.put("name", bean.getUserName());
            // Only the first role decides dCode, and with no roles dCode is left out. For role
            // codes 4, 5, 44 and 55 the stored shop's code is preferred, with the role name as a
            // fallback. For example, a first role "44" with a saved shop code sends that code, and
            // a first role "3" sends its role name.
            if (bean.getRoles() != null && bean.getRoles().size() > 0) {
                RoleBean roleBean = bean.getRoles().get(0);
                String roleCode = roleBean.getRoleCode();
                if ("4".equals(roleCode) || "5".equals(roleCode) || "44".equals(roleCode) || "55".equals(roleCode)) {
                    ShopBean shopBean = ShopManager.getInstance().getShopInfo(getActivity());
                    if (shopBean == null || TextUtils.isEmpty(shopBean.getShopCode())) {
                        info.put("dCode", roleBean.getRoleName());
                    } else {
                        info.put("dCode", shopBean.getShopCode());
                    }
                } else {
                    info.put("dCode", roleBean.getRoleName());
                }
            }
        } catch (JSONException e) {
        }
        // A JSONException above ends the puts early without any report, so the request may carry
        // only the keys set before it. Without an injected service nothing is sent.
        if (shopHomeService == null) {
            return;
        }
        final Handler shopHandler = new ShopHandler();
        shopHomeService.getNewForumMsg(info.toString(), new ApiResponse() {
            @Override
            public void success(String json) {
                Message message = new Message();
                // A non-empty body is parsed into a DiscussionBean. An empty body, like an error,
                // gives a message with a null obj, which hides the forum card.
                if (!TextUtils.isEmpty(json)) {
                    message.obj = GsonUtils.getBean(json, DiscussionBean.class);
                    shopHandler.handleMessage(message);
                } else {
                    message.obj = null;
                    shopHandler.handleMessage(message);
                }
            }

            @Override
            public void error(int errorCode) {
                // Every error code is treated the same as an empty reply.
                Message message = new Message();
                message.obj = null;
                shopHandler.handleMessage(message);
            }
        });
    }

    /**
     * Turns a Message into a showShopItem call: a DiscussionBean in obj fills the forum card, and
     * null hides it.
     */
    private class ShopHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                final DiscussionBean discussionBean = (DiscussionBean) msg.obj;
                showShopItem(discussionBean);
            } else {
                showShopItem(null);
            }
        }
    }

    /**
     * 显示用户故事的信息
     */
    private void showShopItem(final DiscussionBean discussionBean) {
        // The forum loader is hidden whether or not data came back.
        bindingView.loadingHomeForum.setVisibility(View.GONE);
        if (discussionBean != null) {
            bindingView.rlHomeLeadnewsForum.setVisibility(View.VISIBLE);
            bindingView.ivHomeLeadnewsForumContent.setText(discussionBean.getContent());
            bindingView.ivHomeLeadnewsForumTime.setText(TimeUtils.getPrefixTime(getActivity(), discussionBean.getCreateTime()));
            // At most the first three images are shown: five images become subList(0, 3), and two
            // images are shown as they are. getImage() must not be null here.
            bindingView.mivHomeLeadnewsForumImage.setList(discussionBean.getImage().size() > 3 ? discussionBean.getImage().subList(0, 3) : discussionBean.getImage());
            bindingView.rlHomeLeadnewsForum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole DiscussionBean is passed as JSON to the discussion detail route.
                    shopHomeService.routerPage("/discussion/detail", GsonUtils.toJson(discussionBean));
                }
            });
            bindingView.mivHomeLeadnewsForumImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The picture route gets the same list of up to three images as JSON, then "&"
                    // and the tapped index. For example, tapping the second image appends "&1".
                    shopHomeService.routerPage("/shopHome/showPicture", GsonUtils.toJson(discussionBean.getImage().size() > 3 ? discussionBean.getImage().subList(0, 3) : discussionBean.getImage()) + "&" + position);
                }
            });
        } else {
            bindingView.rlHomeLeadnewsForum.setVisibility(View.GONE);
        }
    }


    @Override
    public void showResult(int action, Object result) {
        // A null result returns early, so that card's loading view stays visible.
        if (result == null) return;
        if (action == 1) {
            // The forum loader is hidden before parsing. If the body cannot be parsed or the code
            // is not 200, the method stops and leaves the card's visibility unchanged.
            bindingView.loadingHomeForum.setVisibility(View.GONE);
            TopicListBean topicBean = GsonUtils.getBean(result.toString(), TopicListBean.class);
            if (topicBean == null || topicBean.getCode() != 200) {
                return;
            } else {
                // Only the first record is shown, and only when the detail holds at least one
                // record; otherwise the card is hidden.
                if (topicBean.getDetail() != null && topicBean.getDetail().getRecords().size() > 0) {
                    bindingView.rlHomeLeadnewsForum.setVisibility(View.VISIBLE);
                    final Record recordsItem = topicBean.getDetail().getRecords().get(0);
                    // The card has already been made visible at this point, so a null first record
                    // leaves it shown with its previous content.
                    if (recordsItem == null) return;
                    bindingView.ivHomeLeadnewsForumContent.setText(recordsItem.getTitle());
                    bindingView.ivHomeLeadnewsForumTime.setText(TimeUtils.getPrefixTime(getActivity(), recordsItem.getIn_time()));
                    final List<String> imgList = new ArrayList<>();
                    // files is a comma-separated list, and empty pieces are skipped, so
                    // "a.jpg,,b.jpg" yields two image URLs. As with the discussion card, no more
                    // than three are displayed.
                    for (String url : recordsItem.getFiles().split(",")) {
                        if (!TextUtils.isEmpty(url))
                            imgList.add(url);
                    }
                    bindingView.mivHomeLeadnewsForumImage.setList(imgList.size() > 3 ? imgList.subList(0, 3) : imgList);
                    bindingView.rlHomeLeadnewsForum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail page receives the current user as JSON under "userInfo"
                            // plus the record id. Without a login bean the tap does nothing.
                            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                            lenovo.com.bbs.bean.UserBean userBean = new lenovo.com.bbs.bean.UserBean();
                            LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
                            if (loginBean == null) {
                                return;
                            }
                            userBean.setUserCode(loginBean.getUserCode());
                            userBean.setUserId(loginBean.getUserId());
                            userBean.setLoginId(loginBean.getLoginId());
                            userBean.setToken(loginBean.getToken());
                            userBean.setTenantId(loginBean.getTenancyCode() + "");
                            // Shop code and shop name are added only when shop info is stored.
                            ShopBean shopBean = ShopManager.getInstance().getShopInfo(getActivity());
                            if (shopBean != null) {
                                userBean.setShopCode(shopBean.getShopCode());
                                userBean.setShopName(shopBean.getShopName());
                            }
                            intent.putExtra("userInfo", GsonUtils.toJson(userBean));
                            intent.putExtra("id", recordsItem.getId());
                            startActivity(intent);
                        }
                    });
                    bindingView.mivHomeLeadnewsForumImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The card click starts an Activity directly, but the image click goes
                            // through shopHomeService, so it does nothing if the service was not
                            // injected.
                            if (shopHomeService == null) {
                                return;
                            }
                            shopHomeService.routerPage("/shopHome/showPicture", GsonUtils.toJson(imgList.size() > 3 ? imgList.subList(0, 3) : imgList) + "&" + position);
                        }
                    });
                } else {
                    bindingView.rlHomeLeadnewsForum.setVisibility(View.GONE);
                }
            }
        }
        if (action == 2) {
            // Action 2 fills the cases card from the first item of a DXNewsModel. An empty list
            // leaves the card as laid out and without a click listener.
            bindingView.loadingHomeCases.setVisibility(View.GONE);
            final DXNewsModel dxNewsModel = GsonUtils.getBean(result.toString(), DXNewsModel.class);
            if (dxNewsModel != null && dxNewsModel.getList().size() > 0) {
                final DXNewsModel.ListBean listBean = dxNewsModel.getList().get(0);
                bindingView.tvHomeLeadnewsCaseNewsTitle.setText(listBean.getTitle());
                // The first picture is loaded with icon_siot_bg as both placeholder and error
                // image. With no pictures, the image view keeps its layout content.
                if (listBean.getPics() != null && listBean.getPics().size() > 0) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_siot_bg)
                            .error(R.drawable.icon_siot_bg);
                    // Glide.with needs a live Activity, so if the fragment is detached when the
                    // result arrives the image load is skipped.
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(listBean.getPics().get(0).getFileUrl())
                                .apply(options)
                                .into(bindingView.ivHomeLeadnewsCaseNewsImage);
                    }
                }
                bindingView.llHomeLeadnewsCaseNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page through ExecuteRouter with type "2". The path's
                        // newsId query is the item's id, so id 57 gives
                        // "...detail.html?newsId=57".
                        new ExecuteRouter.Build()
                                .setContext(getActivity())
                                .setView(v)
                                .setType("2")
                                .setPath("family/v1/retail/src/new/information/detail.html?newsId=" + listBean.getId())
                                .build()
                                .execute();
                    }
                });
            }
        } else if (action == 3) {
            // Action 3 repeats the action 2 steps, using the news card's title, image and click
            // views.
            bindingView.loadingHomeNews.setVisibility(View.GONE);
            final DXNewsModel dxNewsModel = GsonUtils.getBean(result.toString(), DXNewsModel.class);
            if (dxNewsModel != null && dxNewsModel.getList().size() > 0) {
                final DXNewsModel.ListBean listBean = dxNewsModel.getList().get(0);
                bindingView.tvHomeLeadnewsNewsTitle.setText(listBean.getTitle());
                if (listBean.getPics() != null && listBean.getPics().size() > 0) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_siot_bg)
                            .error(R.drawable.icon_siot_bg);
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(listBean.getPics().get(0).getFileUrl())
                                .apply(options)
                                .into(bindingView.ivHomeLeadnewsNewsImage);
                    }
                }
                bindingView.llHomeLeadnewsNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ExecuteRouter.Build()
                                .setContext(getActivity())
                                .setView(v)
                                .setType("2")
                                .setPath("family/v1/retail/src/new/information/detail.html?newsId=" + listBean.getId())
                                .build()
                                .execute();
                    }
                });
            }
        }
    }
}
