/*
 * Holds typed references to the root of the map_filter_dialog_layout tree and to its eye icons,
 * filter layouts and close control. inflate delegates to inflateInto with no parent. inflateInto
 * expands the layout unattached, adds it to a parent if asked, and hands the tree to bind. bind
 * resolves eighteen child ids in a fixed order and stops at the first one missing, throwing an
 * exception that names it. The root itself is cast to LinearLayout only in the final constructor
 * call.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Each of the eight prefixes bike, ebike, family, gear, moped, park, scenic and scooter has an eye
 * ImageView and a filter LinearLayout; family and gear use the names familyBikeFilterLayout and
 * gearBikeFilterLayout. Scenic also has scenicLayout, taken from the separate ll_scenic id.
 */
public final class MapFilterDialogLayoutBinding implements ViewBinding {

    @NonNull
    public final ImageView bikeEyeIcon;

    @NonNull
    public final LinearLayout bikeFilterLayout;

    /**
     * Taken from ll_close and cast to ShadowLayout, so that id must name a ShadowLayout or a
     * subclass in the layout.
     */
    @NonNull
    public final ShadowLayout closeLayout;

    @NonNull
    public final ImageView ebikeEyeIcon;

    @NonNull
    public final LinearLayout ebikeFilterLayout;

    @NonNull
    public final ImageView familyEyeIcon;

    @NonNull
    public final LinearLayout familyBikeFilterLayout;

    @NonNull
    public final ImageView gearEyeIcon;

    @NonNull
    public final LinearLayout gearBikeFilterLayout;

    @NonNull
    public final ImageView mopedEyeIcon;

    @NonNull
    public final LinearLayout mopedFilterLayout;

    @NonNull
    public final ImageView parkEyeIcon;

    @NonNull
    public final LinearLayout parkFilterLayout;

    @NonNull
    public final ImageView scenicEyeIcon;

    /**
     * Taken from ll_scenic. scenicFilterLayout is a separate lookup of ll_scenic_filter, and bind
     * requires both ids to be present.
     */
    @NonNull
    public final LinearLayout scenicLayout;

    @NonNull
    public final LinearLayout scenicFilterLayout;

    @NonNull
    public final ImageView scooterEyeIcon;

    @NonNull
    public final LinearLayout scooterFilterLayout;

    /**
     * The bound view itself, cast in bind only after every child lookup has succeeded.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Parameters are grouped by type: the eight ImageViews first, then the LinearLayouts, with
     * closeLayout's ShadowLayout in the second slot of that group. Position, not name, decides
     * which view lands in which field, so this order must match the call in bind.
     */
    public MapFilterDialogLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView bikeEyeIcon,
            @NonNull ImageView ebikeEyeIcon,
            @NonNull ImageView familyEyeIcon,
            @NonNull ImageView gearEyeIcon,
            @NonNull ImageView mopedEyeIcon,
            @NonNull ImageView parkEyeIcon,
            @NonNull ImageView scenicEyeIcon,
            @NonNull ImageView scooterEyeIcon,
            @NonNull LinearLayout bikeFilterLayout,
            @NonNull ShadowLayout closeLayout,
            @NonNull LinearLayout ebikeFilterLayout,
            @NonNull LinearLayout familyBikeFilterLayout,
            @NonNull LinearLayout gearBikeFilterLayout,
            @NonNull LinearLayout mopedFilterLayout,
            @NonNull LinearLayout parkFilterLayout,
            @NonNull LinearLayout scenicLayout,
            @NonNull LinearLayout scenicFilterLayout,
            @NonNull LinearLayout scooterFilterLayout
    ) {
        this.rootView = rootView;
        this.bikeEyeIcon = bikeEyeIcon;
        this.ebikeEyeIcon = ebikeEyeIcon;
        this.familyEyeIcon = familyEyeIcon;
        this.gearEyeIcon = gearEyeIcon;
        this.mopedEyeIcon = mopedEyeIcon;
        this.parkEyeIcon = parkEyeIcon;
        this.scenicEyeIcon = scenicEyeIcon;
        this.scooterEyeIcon = scooterEyeIcon;
        this.bikeFilterLayout = bikeFilterLayout;
        this.closeLayout = closeLayout;
        this.ebikeFilterLayout = ebikeFilterLayout;
        this.familyBikeFilterLayout = familyBikeFilterLayout;
        this.gearBikeFilterLayout = gearBikeFilterLayout;
        this.mopedFilterLayout = mopedFilterLayout;
        this.parkFilterLayout = parkFilterLayout;
        this.scenicLayout = scenicLayout;
        this.scenicFilterLayout = scenicFilterLayout;
        this.scooterFilterLayout = scooterFilterLayout;
    }

    /**
     * view must be a LinearLayout whose descendants carry all eighteen ids, each with the type it
     * is cast to. A wrong type fails as ClassCastException at that cast.
     */
    @NonNull
    public static MapFilterDialogLayoutBinding bind(@NonNull View view) {
        // id tracks the id currently being looked up, so the exception at the end names the first
        // one missing. For example, if all eight eye icons are present but ll_bike_filter is
        // absent, the message is built from R.id.ll_bike_filter.
        int id = R.id.iv_bike_eye;
        // findChildViewById searches only the children's subtrees and returns the first match in
        // child order. It returns null for a view that is not a ViewGroup, so such a root fails
        // here at iv_bike_eye with the missing-view exception.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_ebike_eye;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.iv_family_eye;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.iv_gear_eye;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView4 != null) {
                        id = R.id.iv_moped_eye;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView5 != null) {
                            id = R.id.iv_park_eye;
                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView6 != null) {
                                id = R.id.iv_scenic_eye;
                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView7 != null) {
                                    id = R.id.iv_scooter_eye;
                                    ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView8 != null) {
                                        id = R.id.ll_bike_filter;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.ll_close;
                                            ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
                                            if (shadowLayout != null) {
                                                id = R.id.ll_ebike_filter;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout2 != null) {
                                                    id = R.id.ll_family_bike_filter;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout3 != null) {
                                                        id = R.id.ll_gear_bike_filter;
                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout4 != null) {
                                                            id = R.id.ll_moped_filter;
                                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (linearLayout5 != null) {
                                                                id = R.id.ll_park_filter;
                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (linearLayout6 != null) {
                                                                    id = R.id.ll_scenic;
                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (linearLayout7 != null) {
                                                                        id = R.id.ll_scenic_filter;
                                                                        LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (linearLayout8 != null) {
                                                                            id = R.id.ll_scooter_filter;
                                                                            LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (linearLayout9 != null) {
                                                                                // The root is cast here, after every lookup has
                                                                                // succeeded. A root that is a ViewGroup but not a
                                                                                // LinearLayout therefore throws ClassCastException
                                                                                // only when all children are present.
                                                                                return new MapFilterDialogLayoutBinding((LinearLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, linearLayout, shadowLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports only the first missing id in lookup order. getResourceName gives the
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Convenience form with no parent. LayoutInflater then creates no LayoutParams for the root,
     * and the view is not attached anywhere.
     */
    @NonNull
    public static MapFilterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static MapFilterDialogLayoutBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root, which bind needs. The
        // parent, if given, only supplies layout params.
        View inflate = inflater.inflate(R.layout.map_filter_dialog_layout, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }
        // If bind throws, the view has already been added to parent whenever attachToParent was
        // true.
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // The root LinearLayout that bind cast from the bound view.
        return this.rootView;
    }
}
