/*
 * Shows UserNewsInfo messages as list rows with a title, content, creation time and an optional
 * link label, and forwards row taps to a NewDetailHandle. getBuyHistoryList replaces the adapter's
 * contents, and getView binds each row through a cached UserNewsViewHolder. A tap reaches the
 * handler only when one has been registered through setmNewDetailHandle and the row's entry has a
 * URL.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserNewsInfo;
import com.ralredex.ebike.utils.TimeUtil;

import java.util.ArrayList;

public class UserNewsAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and non-null from construction. Entries are copied in rather than
     * sharing the caller's list.
     */
    public ArrayList<UserNewsInfo> newsList;
    public Context context;

    /**
     * Receives the tapped row's position. The receiver looks up the entry itself, for example
     * through getItem.
     */
    public interface NewDetailHandle {
        void onClickDetail(int position);
    }

    public NewDetailHandle detailHandle;

    public UserNewsAdapter(Context context) {
        this.newsList = new ArrayList<>();
        this.context = context;
    }

    public void getBuyHistoryList(ArrayList<UserNewsInfo> newsList) {
        // Clearing first and then adding everything gives a full replacement, so the list holds
        // exactly the passed entries. Later changes to the caller's list do not affect the rows.
        this.newsList.clear();
        this.newsList.addAll(newsList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserNewsViewHolder holder;
        if (convertView == null) {
            holder = new UserNewsViewHolder();
            convertView = View.inflate(context, R.layout.item_user_news, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.validTimesText = (TextView) convertView.findViewById(R.id.tv_valid_times);
            holder.detailLayout = convertView.findViewById(R.id.tv_detail);
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.rootLayout = convertView.findViewById(R.id.root);
            holder.linkText = convertView.findViewById(R.id.tv_link_msg);
            convertView.setTag(holder);
        } else {
            holder = (UserNewsViewHolder) convertView.getTag();
        }
        UserNewsInfo newsInfo = newsList.get(position);
        String title = newsInfo.getTitle();
        // An empty or null title is written as an empty string so a recycled row does not keep the
        // previous title.
        if (TextUtils.isEmpty(title)) {
            holder.titleText.setText("");
        } else {
            holder.titleText.setText(title);
        }
        String content = newsInfo.getContent();
        holder.contentText.setText(content);
        // The creation time is formatted with a day/month/year, 12-hour clock pattern.
        String formatCreateTime = TimeUtil.getTimeStr5(newsInfo.getGmtCreate(), "dd/MM/yyyy, h:mm:ss aa", context);
        holder.validTimesText.setText(formatCreateTime);
        // Without a URL, the detail marker hides and the root is disabled, so taps on it do not
        // reach the click listener set below.
        if (TextUtils.isEmpty(newsInfo.getUrl())) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.rootLayout.setEnabled(false);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setEnabled(true);
        }

        String linkText = newsInfo.getLinkText();
        if (TextUtils.isEmpty(linkText)) {
            holder.linkText.setText("");
        } else {
            holder.linkText.setText(linkText);
        }

        // A new listener is set on every bind so it captures this bind's position, not the one
        // from the row's earlier use.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until a handler has been set.
                if (detailHandle != null) {
                    detailHandle.onClickDetail(position);
                }
            }
        });
        return convertView;
    }

    public void setmNewDetailHandle(NewDetailHandle mNewDetailHandle) {
        this.detailHandle = mNewDetailHandle;
    }

    public static class UserNewsViewHolder {
        public TextView titleText;

        public TextView contentText;

        public TextView validTimesText;

        public LinearLayout detailLayout;

        public LinearLayout rootLayout;

        public TextView linkText;
    }
}
