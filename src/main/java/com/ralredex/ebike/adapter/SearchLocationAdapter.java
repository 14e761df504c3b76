/*
 * Shows location search results in a RecyclerView and can add a footer row after them for clearing
 * the history. setLocations replaces the whole list. getItemCount and getItemViewType both read
 * showFooter, so when it is on, one extra row with view type 1002 follows the results.
 * onCreateViewHolder inflates a FootHolder or an ItemHolder by that type, and onBindViewHolder
 * casts to the matching one, so these three methods must agree on the footer rule. Taps on result
 * rows and on the footer button go to one LocationActionListener, which may be null.
 */
package com.ralredex.ebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util5.AppHelper;

import com.ralredex.ebike.R;
import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

public class SearchLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: setLocations clears and refills it instead of keeping the caller's
     * list.
     */
    public ArrayList<SearchLocationInfo> locations;
    public LocationActionListener listener;
    public Context context;
    /**
     * When true, a footer row is appended after the results, but only while there is at least one
     * result.
     */
    public boolean showFooter;

    public SearchLocationAdapter(Context context, boolean showFooter) {
        locations = new ArrayList<>();
        this.context = context;
        this.showFooter = showFooter;
    }

    public void setLocations(ArrayList<SearchLocationInfo> searchLocationInfos) {
        locations.clear();
        locations.addAll(searchLocationInfos);
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag; item count and view types pick it up the next time RecyclerView asks
     * for them.
     */
    public void setShowFooter(boolean footer) {
        showFooter = footer;
    }

    @Override
    public int getItemCount() {
        // With the footer on, an empty list still gives 0 rows, so a footer never appears alone.
        // For example, 3 results give 4 rows, the last being the footer.
        if (showFooter) {
            if (locations.isEmpty()) {
                return 0;
            } else {
                return locations.size() + 1;
            }
        }
        return locations.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter) {
            // Same as position == locations.size(), the one row past the last result; with 3
            // results only position 3 is the footer.
            if (position + 1 == locations.size() + 1) {
                return 1002;
            }
            // Every result row uses the default view type, 0.
            return super.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row has no entry in locations, so it must return before
        // locations.get(position) below.
        if (getItemViewType(position) == 1002) {
            FootHolder footHolder = (FootHolder) holder;
            footHolder.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //清除历史
                    if (listener != null) {
                        listener.onClearHistory();
                    }
                }
            });
            return;
        }
        // Any non-footer position is below locations.size(), so both the get and the ItemHolder
        // cast match what onCreateViewHolder built.
        SearchLocationInfo info = locations.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bind(info, context);
        // Only the first row, position 0, shows the second divider. Every other row hides it,
        // which also resets recycled holders that showed it before.
        if (!locations.isEmpty() && position <= 0) {
            itemHolder.secondDivider.setVisibility(View.VISIBLE);
        } else {
            itemHolder.secondDivider.setVisibility(View.GONE);
        }
        // The listener is read at click time, so one set after binding still gets clicks. The
        // position is the one captured when the row was bound.
        itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLocationSelected(info.getPlaceId(), position);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1002 must match the value getItemViewType returns for the footer row.
        if (viewType == 1002) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location_foot, parent, false);
            return new FootHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false);
        return new ItemHolder(view);
    }

    public void setmOnClickLocationItemListener(LocationActionListener actionListener) {
        listener = actionListener;
    }

    public interface LocationActionListener {
        void onLocationSelected(String placeId, int pos);

        void onClearHistory();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView firstName, secondName, distance;
        public View firstDivider, secondDivider;
        public LinearLayout rootLayout;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            firstName = itemView.findViewById(R.id.tv_first_name);
            secondName = itemView.findViewById(R.id.tv_second_name);
            distance = itemView.findViewById(R.id.tv_distance);
            firstDivider = itemView.findViewById(R.id.line);
            secondDivider = itemView.findViewById(R.id.line_0);
            rootLayout = itemView.findViewById(R.id.root);
        }

        /**
         * An empty or null primary or secondary text shows "--". Distance is shown only for a
         * positive value, formatted by AppHelper.formatDistance; null or 0 meters leave the field
         * blank.
         */
        public void bind(SearchLocationInfo info, Context context) {
            String firstNameStr = info.getPrimaryText();
            if (TextUtils.isEmpty(firstNameStr)) {
                firstName.setText("--");
            } else {
                firstName.setText(firstNameStr);
            }

            String secondNameStr = info.getSecondaryText();
            if (TextUtils.isEmpty(secondNameStr)) {
                secondName.setText("--");
            } else {
                secondName.setText(secondNameStr);
            }

            Integer distanceValue = info.getDistanceMeters();
            if (distanceValue != null && distanceValue > 0) {
                String distanceText = AppHelper.formatDistance(distanceValue);
                distance.setText(distanceText);
            } else {
                // Clearing is needed because a recycled holder may still show the previous row's
                // distance.
                distance.setText("");
            }

        }

    }

    /**
     * Holds the footer's clear-history button, whose click handler is set on each bind.
     */
    public static class FootHolder extends RecyclerView.ViewHolder {
        public TextView clearButton;

        public FootHolder(@NonNull View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(R.id.tv_clear_search_history);
        }
    }
}
