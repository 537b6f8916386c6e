/*
 * Gives typed access to the views of fragment_home_leadnews: a forum card with text, time and a
 * MultiImageView, case and news cards each with a title and an image, and four ProgressBars. The
 * constructor only stores the views it is given. The static inflate and bind overloads forward to
 * inflateInternal or bind keyed by R.layout.fragment_home_leadnews, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.view.MultiImageView;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout fragment_home_leadnews: the forum, cases and news cards of the headlines tab.
 */
public abstract class FragmentHomeLeadnewsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlHomeLeadnewsForum;

    /**
     * Declared as a TextView, as is ivHomeLeadnewsForumTime below.
     */
    @NonNull
    public final TextView ivHomeLeadnewsForumContent;

    @NonNull
    public final TextView ivHomeLeadnewsForumTime;

    /**
     * A custom view from the home leadnews package rather than a platform widget; the layout must
     * declare that class for the mapped view to fit this type.
     */
    @NonNull
    public final MultiImageView mivHomeLeadnewsForumImage;

    /**
     * Four ProgressBars are held here: loadingHomeForum, loadingHomeCases, loadingHomeNews and
     * loadingHomePolicy.
     */
    @NonNull
    public final ProgressBar loadingHomeForum;

    @NonNull
    public final LinearLayout llHomeLeadnewsCaseNews;

    @NonNull
    public final TextView tvHomeLeadnewsCaseNewsTitle;

    @NonNull
    public final ImageView ivHomeLeadnewsCaseNewsImage;

    @NonNull
    public final ProgressBar loadingHomeCases;

    @NonNull
    public final LinearLayout llHomeLeadnewsNews;

    @NonNull
    public final TextView tvHomeLeadnewsNewsTitle;

    @NonNull
    public final ImageView ivHomeLeadnewsNewsImage;

    @NonNull
    public final ProgressBar loadingHomeNews;

    @NonNull
    public final ProgressBar loadingHomePolicy;

    /**
     * Views are stored in parameter order, so a subclass must pass them in exactly this sequence.
     * Swapping two arguments of the same type, such as the two title TextViews or the two
     * ImageViews, would compile but bind the wrong view.
     */
    protected FragmentHomeLeadnewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlHomeLeadnewsForum,
            TextView ivHomeLeadnewsForumContent,
            TextView ivHomeLeadnewsForumTime,
            MultiImageView mivHomeLeadnewsForumImage,
            ProgressBar loadingHomeForum,
            LinearLayout llHomeLeadnewsCaseNews,
            TextView tvHomeLeadnewsCaseNewsTitle,
            ImageView ivHomeLeadnewsCaseNewsImage,
            ProgressBar loadingHomeCases,
            LinearLayout llHomeLeadnewsNews,
            TextView tvHomeLeadnewsNewsTitle,
            ImageView ivHomeLeadnewsNewsImage,
            ProgressBar loadingHomeNews,
            ProgressBar loadingHomePolicy) {
        // _localFieldCount sets how many observed fields the base binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rlHomeLeadnewsForum = rlHomeLeadnewsForum;
        this.ivHomeLeadnewsForumContent = ivHomeLeadnewsForumContent;
        this.ivHomeLeadnewsForumTime = ivHomeLeadnewsForumTime;
        this.mivHomeLeadnewsForumImage = mivHomeLeadnewsForumImage;
        this.loadingHomeForum = loadingHomeForum;
        this.llHomeLeadnewsCaseNews = llHomeLeadnewsCaseNews;
        this.tvHomeLeadnewsCaseNewsTitle = tvHomeLeadnewsCaseNewsTitle;
        this.ivHomeLeadnewsCaseNewsImage = ivHomeLeadnewsCaseNewsImage;
        this.loadingHomeCases = loadingHomeCases;
        this.llHomeLeadnewsNews = llHomeLeadnewsNews;
        this.tvHomeLeadnewsNewsTitle = tvHomeLeadnewsNewsTitle;
        this.ivHomeLeadnewsNewsImage = ivHomeLeadnewsNewsImage;
        this.loadingHomeNews = loadingHomeNews;
        this.loadingHomePolicy = loadingHomePolicy;
    }

    @NonNull
    public static FragmentHomeLeadnewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the global default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeLeadnewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root is only
        // used for layout params.
        return ViewDataBinding.<FragmentHomeLeadnewsBinding>inflateInternal(inflater, R.layout.fragment_home_leadnews, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeLeadnewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeLeadnewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root's XML layout params are not applied, and the
        // caller adds the view.
        return ViewDataBinding.<FragmentHomeLeadnewsBinding>inflateInternal(inflater, R.layout.fragment_home_leadnews, null, false, component);
    }

    public static FragmentHomeLeadnewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeLeadnewsBinding bind(@NonNull View view, @Nullable Object component) {
        // Looked up by this layout id, so view must be the root inflated from
        // fragment_home_leadnews.
        return (FragmentHomeLeadnewsBinding) bind(component, view, R.layout.fragment_home_leadnews);
    }
}
