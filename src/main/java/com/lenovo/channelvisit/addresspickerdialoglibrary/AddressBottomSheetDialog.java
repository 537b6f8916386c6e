/*
 * Keeps two index-aligned lists. mLevels holds each level's choices as the caller supplied them,
 * and mPicked holds the item picked on each level. mCurLevel picks which level's list is shown and
 * how many tabs appear. The views exist only after onCreate, so refresh does nothing before then,
 * and onCreate refreshes once it has found them. Nothing here loads the first level: its choices
 * come only from setCurrentAddressList(list, 0).
 */
package com.lenovo.channelvisit.addresspickerdialoglibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.addresspickerdialoglibrary.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet that picks an address level by level (up to setMaxLevel levels). The caller
 * loads each level's choices: picking a choice, or going back to a level's tab, asks it through
 * onTabSelectChange(level, parent id, parent name), and it answers with setCurrentAddressList.
 * Picking on the last level, or 确定, reports the picked names joined by "," to onResult; 重置
 * clears the picks and calls reset.
 */
public class AddressBottomSheetDialog extends BottomSheetDialog {

    /**
     * For onTabSelectChange, id is the parent item's int id boxed as Object, or null for level 0,
     * and address is the parent's name or "". For onResult, the item is the last pick, or null
     * when nothing is picked.
     */
    public interface EventListener {
        void onTabSelectChange(int curLevel, Object id, String address);

        void onResult(String value, AddressItem addressItem);

        void reset();
    }

    /**
     * With the default of 3, a pick on level index 2 ends the selection.
     */
    private int mMaxLevel = 3;
    private String mTitle = "";
    private String mTabDefaultText = "";
    private EventListener mListener;
    /**
     * The lists are stored as given, so the checked flags set here change the caller's own items.
     */
    private final List<List<AddressItem>> mLevels = new ArrayList<>();
    /**
     * mPicked.get(n) is the pick on level n. After going back to an earlier tab, it can hold more
     * picks than mCurLevel + 1 until a new pick trims it.
     */
    private final List<AddressItem> mPicked = new ArrayList<>();
    private int mCurLevel;

    private TextView mTitleView;
    private LinearLayout mTabs;
    private ListView mListView;

    public AddressBottomSheetDialog(Context context) {
        super(context);
    }

    public void setMaxLevel(int maxLevel) {
        mMaxLevel = maxLevel;
    }

    public void setDialogTitle(String title) {
        mTitle = title;
        if (mTitleView != null) mTitleView.setText(title);
    }

    public void setTabDefaultText(String text) {
        mTabDefaultText = text;
    }

    public void setTabSelectChangeListener(EventListener listener) {
        mListener = listener;
    }

    /** The choices of this level, which becomes the one shown. */
    public void setCurrentAddressList(List<AddressItem> list, int level) {
        while (mLevels.size() <= level) mLevels.add(new ArrayList<>());
        // This replaces the level's previous choices. The padding loop before it keeps set from
        // failing on a level past the end; for example, level 2 on a fresh dialog first adds three
        // empty lists.
        mLevels.set(level, list);
        mCurLevel = level;
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_picker_dialog_layout);
        mTitleView = findViewById(R.id.address_dialog_title);
        mTabs = findViewById(R.id.address_dialog_tabs);
        mListView = findViewById(R.id.address_dialog_list);
        mTitleView.setText(mTitle);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The position indexes the current level's list directly, because refresh builds the
        // adapter from that same list in the same order.
        mListView.setOnItemClickListener((parent, view, position, id) -> pick(mLevels.get(mCurLevel).get(position)));
        // Reset clears the picks and checked flags on every stored level but keeps mCurLevel. The
        // same list stays shown, with every tab on the default text, and the listener decides what
        // to load.
        findViewById(R.id.address_dialog_reset).setOnClickListener(v -> {
            mPicked.clear();
            for (List<AddressItem> items : mLevels) {
                for (AddressItem item : items) item.setChecked(false);
            }
            refresh();
            if (mListener != null) mListener.reset();
        });
        findViewById(R.id.address_dialog_confirm).setOnClickListener(v -> result());
        refresh();
    }

    private void pick(AddressItem item) {
        for (AddressItem other : mLevels.get(mCurLevel)) other.setChecked(other == item);
        while (mPicked.size() > mCurLevel) mPicked.remove(mPicked.size() - 1);
        // Picks past this level were dropped just before. Picking again on level 1 after reaching
        // level 2 therefore discards the old level-2 pick, and mPicked ends at this level.
        mPicked.add(item);
        refresh();
        // With mMaxLevel 3, a pick on level 2 gives 3 >= 3 and reports at once. Picks on levels 0
        // and 1 ask for the next level, which appears only when the listener calls
        // setCurrentAddressList.
        if (mCurLevel + 1 >= mMaxLevel) {
            result();
        } else if (mListener != null) {
            mListener.onTabSelectChange(mCurLevel + 1, item.getId(), item.getAddress());
        }
    }

    private void result() {
        List<String> names = new ArrayList<>();
        for (AddressItem item : mPicked) names.add(item.getAddress());
        if (mListener != null) {
            // Names are joined in level order, so picks A, B, C give "A,B,C". With no picks the
            // text is "" and the item is null.
            mListener.onResult(TextUtils.join(",", names), mPicked.isEmpty() ? null : mPicked.get(mPicked.size() - 1));
        }
    }

    /** Tabs for the levels up to the shown one (each its picked name), and the shown level's list. */
    private void refresh() {
        // Setters call this before onCreate has inflated the views.
        if (mTabs == null) return;
        mTabs.removeAllViews();
        for (int level = 0; level <= mCurLevel; level++) {
            TextView tab = new TextView(getContext());
            tab.setPadding(24, 16, 24, 16);
            // A level that has no pick yet shows the default tab text.
            tab.setText(level < mPicked.size() ? mPicked.get(level).getAddress() : mTabDefaultText);
            tab.setSelected(level == mCurLevel);
            final int tabLevel = level;
            tab.setOnClickListener(v -> {
                // Tab n asks again for level n's choices, using the pick on level n-1 as the
                // parent. Level 0 has no parent, so it sends a null id and "". Tapping the tab
                // already shown does nothing.
                if (tabLevel == mCurLevel || mListener == null) return;
                AddressItem parent = tabLevel == 0 ? null : mPicked.get(tabLevel - 1);
                mListener.onTabSelectChange(tabLevel, parent == null ? null : parent.getId(), parent == null ? "" : parent.getAddress());
            });
            mTabs.addView(tab);
        }
        // mCurLevel can point past mLevels only before any list has been set, and an empty list is
        // shown in that case.
        List<AddressItem> items = mCurLevel < mLevels.size() ? mLevels.get(mCurLevel) : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (AddressItem item : items) names.add(item.getAddress());
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Checks are restored from the items' flags after the adapter is replaced, so a pick stays
        // marked across refreshes.
        for (int i = 0; i < items.size(); i++) mListView.setItemChecked(i, items.get(i).isChecked());
    }
}
