/*
 * Lets ChannelFragment ask its child list to reload from page one.
 */
package com.lenovo.channelvisit.view;

interface DataRefreshListener {
    void onRefreshData();
}
