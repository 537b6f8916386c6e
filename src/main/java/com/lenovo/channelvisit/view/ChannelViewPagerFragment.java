/*
 * Supplies the two pages of the channel pager: a ChannelFragment with flag "1" first and one with
 * flag "0" second. The pager opens on the first.
 */
package com.lenovo.channelvisit.view;

import com.lenovo.selfchecking.base.activity.AbsBaseFragment;
import com.lenovo.selfchecking.base.activity.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelViewPagerFragment extends BaseViewPagerFragment {

	private ChannelFragment mSignedFragment;
	private ChannelFragment mUnsignedFragment;

	private List<AbsBaseFragment> mList;

	@Override
	protected List<AbsBaseFragment> getFragments() {

		// Each call builds new fragments and replaces the stored list.
		mList = new ArrayList<>();

		mSignedFragment = new ChannelFragment("1", "签约渠道");
		mUnsignedFragment = new ChannelFragment("0", "非签约渠道");

		mList.add(mSignedFragment);
		mList.add(mUnsignedFragment);

		return mList;
	}

	@Override
	protected int defCurrentIndex() {
		return 0;
	}

}
