/*
 * Keeps one flat list that mixes entity rows with letter header rows and sorts them so that each
 * header sits above the entities whose sort key starts with its letter. The sort key is the
 * English name when the locale's country maps to "en", and the pinyin otherwise. Keys that don't
 * start with an ASCII letter go under a "#" header placed after all letter groups. setEntities
 * rebuilds and re-sorts everything on each call. Subclasses supply holders and binding through the
 * create and bind hooks, which onCreateViewHolder and onBindViewHolder pick by view type: 0 for
 * headers, getEntityViewType() for entities.
 */
package com.ralredex.ebike.activity.domainfalg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    /**
     * Maps each bound item view to its holder so onClick can find the row; weak keys let entries
     * go once a view is released.
     */
    public WeakHashMap<View, VH> viewHolders = new WeakHashMap<View, VH>();

    /**
     * Entities and headers in display order; adapter positions index this list.
     */
    public final ArrayList<CountryLabel> items = new ArrayList<>();

    /**
     * Distinct headers from the last setEntities; the set drops duplicates through LetterItem's
     * case-insensitive equality, so "A" and "a" give one header.
     */
    public final HashSet<LetterItem> letters = new HashSet<>();

    public Context context;


    public PyAdapter(List<? extends CountryLabel> entities, Context context) {
        // Assigned before setEntities, which reads it to choose the sort key.
        this.context = context;
        if (entities == null) {
            throw new NullPointerException("entities == null!");
        }
        setEntities(entities);
    }

    /**
     * CN maps to "zh", TW and HK to "tw", and any other country or a null context to "en";
     * setEntities only checks whether the result is "en".
     */
    public final String getLanguageCode(Context context) {
        if (null == context) {
            return "en";
        }

        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("CN".equalsIgnoreCase(country)) {
            return "zh";
        } else if ("TW".equalsIgnoreCase(country)) {
            return "tw";
        } else if ("HK".equalsIgnoreCase(country)) {
            return "tw";
        }

        return "en";
    }

    public int indexOfLetter(String letter) {
        // LetterItem.equals ignores case and compares classes, so "b" finds header "B" and never
        // an entity row; -1 when that header is absent.
        LetterItem letterItem = new LetterItem(letter);
        return items.indexOf(letterItem);
    }


    public static interface OnItemClickListener {
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CountryLabel entity = items.get(position);
        if (entity instanceof LetterItem) {
            return 0;
        }

        return getEntityViewType();
    }

    public int getEntityViewType() {
        return 1;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindItem(VH viewHolder, CountryLabel entity, int position, int total) {
    }

    public abstract VH onCreateLetterViewHolder(ViewGroup parent, int viewType);

    public void onBindLetter(VH viewHolder, LetterItem letterItem, int position) {
    }

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        CountryLabel entity = items.get(position);

        // The holder is recorded and this adapter set as click listener before the bind hooks run,
        // so a hook may replace the listener.
        viewHolders.put(viewHolder.itemView, viewHolder);
        viewHolder.itemView.setOnClickListener(this);

        if (entity instanceof LetterItem) {
            onBindLetter(viewHolder, (LetterItem) entity, position);
        } else {
            // total is items.size() including headers, not the entity count.
            onBindItem(viewHolder, entity, position, items.size());
        }
    }

    @Override
    public final void onClick(View v) {
        VH viewHolder = viewHolders.get(v);
        // Views bound by something other than this adapter have no entry and are ignored.
        if (null == viewHolder) {
            return;
        }

        int position = viewHolder.getAdapterPosition();
        CountryLabel entity = items.get(position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return onCreateLetterViewHolder(parent, viewType);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * True only for a to z and A to Z; digits, symbols and non-Latin or accented letters are
     * false.
     */
    public final boolean isAsciiLetter(char c) {
        return ((('a' <= c) && ('z' >= c)) || (('A' <= c) && ('Z' >= c)));
    }

    /**
     * Marks headers equal to the letter ignoring case and clears all others, so a letter without a
     * header clears every highlight; the full refresh rebinds the header colours.
     */
    public void setSelectedLetter(String letter) {
        for (CountryLabel e : items) {
            if (e instanceof LetterItem) {
                LetterItem item = (LetterItem) e;
                if (item.letter.equalsIgnoreCase(letter)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setEntities(List<? extends CountryLabel> entities) {
        if (entities == null) {
            throw new NullPointerException("entities == null!");
        }

        // The entities are copied, so later changes to the caller's list show only after another
        // setEntities call.
        items.clear();
        items.addAll(entities);

        // Headers are recreated on each call, so any earlier selection is lost.
        letters.clear();
        String language = getLanguageCode(context);

        for (CountryLabel e : entities) {
            String pinyin = null;
            if ("en".equalsIgnoreCase(language)) {
                pinyin = e.getEnglishName();
            } else {
                pinyin = e.getPinyin();
            }

            // Entities with a null or empty key get no header.
            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }

            char c = pinyin.charAt(0);
            // A key starting with a digit, symbol or non-ASCII letter falls under the "#" header.
            if (!isAsciiLetter(c)) {
                c = '#';
            }

            LetterItem letterItem = new LetterItem("" + c);
            letters.add(letterItem);
        }
        // Headers are added unsorted and ordered together with the entities by the comparator
        // below.
        items.addAll(letters);

        // sort entities and letter headers by English name or pinyin, depending on the language
        Collections.sort(items, new Comparator<CountryLabel>() {

            @Override
            public int compare(CountryLabel lhs, CountryLabel rhs) {
                // Keys are lowercased, so case doesn't affect order; header "a" sorts before
                // "albania" because a prefix comes first in compareTo, and "azerbaijan" before
                // header "b".
                String lhPy = null;
                String rhPy = null;

                if ("en".equalsIgnoreCase(language)) {
                    lhPy = lhs.getEnglishName().toLowerCase();
                    rhPy = rhs.getEnglishName().toLowerCase();
                } else {
                    lhPy = lhs.getPinyin().toLowerCase();
                    rhPy = rhs.getPinyin().toLowerCase();
                }

                char lhL = lhPy.charAt(0);
                char rhL = rhPy.charAt(0);

                if (isAsciiLetter(lhL) && isAsciiLetter(rhL)) {
                    return lhPy.compareTo(rhPy);
                } else if (isAsciiLetter(lhL) && !isAsciiLetter(rhL)) {
                    return -1;
                } else if (!isAsciiLetter(lhL) && isAsciiLetter(rhL)) {
                    return 1;
                } else {
                    // Within the non-letter group the "#" header always comes first, whatever the
                    // other keys' first characters are.
                    if (lhL == '#' && lhs instanceof LetterItem) {
                        return -1;
                    } else if (rhL == '#' && rhs instanceof LetterItem) {
                        return 1;
                    }

                    return lhPy.compareTo(rhPy);
                }
            }
        });

        // A full refresh, since every position may have moved.
        notifyDataSetChanged();
    }

    /**
     * Header row; both keys return its lowercased letter, so it sorts into place under either
     * language.
     */
    public static final class LetterItem implements CountryLabel {

        public final String letter;
        /**
         * Not part of equals or hashCode, so toggling it never changes set membership or indexOf
         * results.
         */
        public boolean selected;

        public LetterItem(String letter) {
            this.letter = letter;
        }


        @Override
        @NonNull
        public String getEnglishName() {
            return letter.toLowerCase();
        }

        @Override
        @NonNull
        public String getPinyin() {
            return letter.toLowerCase();
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;

            LetterItem that = (LetterItem) o;

            // Case-insensitive equality matched by hashCode below; both the letters set and
            // indexOfLetter depend on this pairing.
            return letter.toLowerCase().equals(that.letter.toLowerCase());
        }

        @Override
        public int hashCode() {
            return letter.toLowerCase().hashCode();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

}
