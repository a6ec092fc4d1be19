/*
 * Callback receiving a selected pager position, its view and its ChannelType.
 */
package com.software.tsshipment.adapter;

import android.view.View;

import com.software.tsshipment.beans.ChannelType;

public interface OnSlidePagerSelectedListener {
    public void onSlidePagerSelected(int position, View view, ChannelType channelType);
}
