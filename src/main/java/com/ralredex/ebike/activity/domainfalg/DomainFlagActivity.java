/*
 * Shows a searchable list of countries with letter headers and a side-bar index, and returns the
 * country the user taps. setupListeners loads every country once into allCountries, copies them
 * into filteredCountries and hands that list to FlagAdapter, which adds the header rows and sorts.
 * Typing in the search field rebuilds filteredCountries and resets the adapter's entities.
 * Touching a side-bar letter shows it in an overlay and scrolls its header to the top. A tapped
 * country puts its code in the result Intent under "country" and finishes with RESULT_OK, while
 * the title's back button finishes without setting a result.
 */
package com.ralredex.ebike.activity.domainfalg;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.country.Country;
import app.country.CountryLabel;
import app.country.CountryViewHolder;
import app.mvp.base.PresenterBase;
import app.util5.StatusBarUtils;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpActivity;

import java.util.ArrayList;
import java.util.List;

public class DomainFlagActivity extends MvpActivity {
    public RecyclerView recyclerView;
    public SideBar sideBar;
    public TitleView titleView;
    public EditText searchEditText;
    public TextView letterText;
    /**
     * The list last handed to the adapter; setEntities copies it into the adapter's own items, so
     * changing this list alone does not change what is shown.
     */
    public ArrayList<Country> filteredCountries = new ArrayList<Country>();
    /**
     * Unfiltered list loaded once in setupListeners; every search filters from it, so deleting
     * characters can bring countries back.
     */
    public ArrayList<Country> allCountries = new ArrayList<Country>();
    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rv_domain_flag);
        sideBar = findViewById(R.id.side_domain_flag);
        searchEditText = findViewById(R.id.et_search_domain_flag);
        letterText = findViewById(R.id.tv_letter_domain_flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Country.clearCountries();
    }


    @Override
    public void setupOptionalFeature() {
        // The light status bar is applied only when shouldReleaseOnDestroy() returns true.
        if (shouldReleaseOnDestroy()) {
            StatusBarUtils.applyLightStatusBar(hostActivity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick;
    }

    /**
     * Uses the views found in initViewData, so it must run after them.
     */
    @Override
    public void setupListeners() {
        allCountries.clear();
        allCountries.addAll(Country.loadCountries((Context) (this), null));
        filteredCountries.clear();
        filteredCountries.addAll(allCountries);
        // hostActivity's locale decides whether rows and headers are keyed by English name or by
        // pinyin.
        FlagAdapter flagAdapter = new FlagAdapter(filteredCountries, hostActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(flagAdapter);

        // Appends "#" as the last side-bar entry, matching the header for keys that don't start
        // with an ASCII letter, which sorts after every letter group.
        sideBar.addLetter("#",sideBar.letters.size());
        sideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterSelected(String letter) {
                letterText.setVisibility(View.VISIBLE);
                letterText.setText(letter);
                int position = flagAdapter.indexOfLetter(letter);
                // -1 means no header for that letter exists in the current filtered list; the
                // overlay still shows the letter, but nothing is highlighted or scrolled.
                if (position != -1) {
                    flagAdapter.setSelectedLetter(letter);
                    // Offset 0 puts the header row flush with the top of the list.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onTouchReleased() {
                letterText.setVisibility(View.GONE);
            }
        });

        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open after the screen closes.
                hideSoftInput();
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query matches every country, because contains("") is always true.
                String text = s.toString();
                filteredCountries.clear();
                for (Country country:allCountries) {
                    // Matches if the English name or the code contains the query ignoring case, or
                    // the local name contains it exactly as typed; for example "ger" finds an
                    // English name "Germany" and "49" finds code 49.
                    if (country.getEnglishName().toLowerCase().contains(text.toLowerCase())
                            || (""+country.getCode()).toLowerCase().contains(text.toLowerCase())
                            || country.getName().contains(text)){
                        filteredCountries.add(country);
                    }
                }
                // Rebuilds headers only for letters still present, re-sorts and refreshes the
                // whole list.
                flagAdapter.setEntities(filteredCountries);
            }
        });
    }

    /**
     * Inner, not static, so it can use the activity's inflater, hostActivity, setResult and
     * finish.
     */
    public class FlagAdapter extends PyAdapter<RecyclerView.ViewHolder> {


        public FlagAdapter(List<? extends CountryLabel> entities, Context context) {
            super(entities, context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            CountryViewHolder countryViewHolder = new CountryViewHolder(getLayoutInflater().inflate(R.layout.item_country_large_padding, parent, false));

            return countryViewHolder;
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder viewHolder, CountryLabel entity, int position, int total) {
            CountryViewHolder holder = (CountryViewHolder) viewHolder;

            Country country = (Country) entity;
            int flag = country.getFlag();
            // A flag value of zero or less is treated as no image; INVISIBLE keeps its space so
            // names stay aligned.
            if (flag <= 0) {
                holder.flagView.setVisibility(View.INVISIBLE);
            } else {
                holder.flagView.setImageResource(flag);
                holder.flagView.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(country.getName());
            holder.codeView.setText("" + country.getCode());
            // total counts header rows too, so only the last row of the whole list loses its
            // divider.
            if (position == total - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Replaces the listener PyAdapter.onBindViewHolder set just before this hook, so
            // country taps reach selectCountry rather than PyAdapter.onClick.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCountry((Country) entity);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateLetterViewHolder(ViewGroup parent, int viewType) {
            return new LetterHolder(getLayoutInflater().inflate(R.layout.item_letter, parent, false));
        }

        @Override
        public void onBindLetter(RecyclerView.ViewHolder viewHolder, LetterItem letterItem, int position) {
            LetterHolder letterHolder = (LetterHolder) viewHolder;

            letterHolder.textView.setText(letterItem.letter.toUpperCase());

            // Selection is set by setSelectedLetter when the side bar lands on this header.
            if (letterItem.isSelected()) {
                letterHolder.textView.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_98c95b));
            } else {
                letterHolder.textView.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_383838));
            }
        }

        public final void selectCountry(Country country) {
            if (country == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("country", country.getCode());

            // Only the code goes back to the caller; the result must be set before finish() to be
            // delivered.
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    @Override
    public void onRouteReady() {

    }

    @Override
    @Nullable
    public PresenterBase createPresenter() {
        // No presenter is used; the screen does its work directly in the activity.
        return null;
    }
}
