/*
 * Holds typed references to the views that bind requires from the layout_top_prompt_view tree, so
 * callers can reach the banner, filter, search and guide views without looking them up again.
 * inflate expands the layout without attaching it, adds it to the parent if asked, and passes the
 * tree to bind. bind looks up twenty-five child ids in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. Only when every child is found does it
 * cast the root and call the constructor. The root LinearLayout is stored twice, as rootView and
 * as rootContainer, and getRoot returns it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views it was built with, even if they are later detached.
 */
public final class LayoutTopPromptViewBinding implements ViewBinding {

    /**
     * Taken from tv_address. Field names do not follow the layout ids, so check the lookups in
     * bind to see which id feeds which field.
     */
    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView bannerButton;

    /**
     * Taken from fl_banner, the first id that bind checks. If it is missing, the error names
     * fl_banner no matter what else is absent.
     */
    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final LinearLayout bannerContent;

    @NonNull
    public final TextView bannerMessage;

    /**
     * Read from the iv_banner_iamge id. If that id is renamed in the layout, the R.id constant
     * disappears and bind no longer compiles until its lookup is changed to match.
     */
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final FrameLayout clearSearchFrame;

    /**
     * filterFeeLayout, filterFeeMessage and filterFeeIcon come from ll_filter_fee,
     * tv_filter_fee_msg and iv_filter_fee. The how-use group pairs its ids the same way. The map
     * group uses ll_filter_map, tv_map_filter_msg and iv_map_filter.
     */
    @NonNull
    public final LinearLayout filterFeeLayout;

    @NonNull
    public final AppTextView filterFeeMessage;

    @NonNull
    public final ImageView filterFeeIcon;

    @NonNull
    public final AppTextView filterHowUseMessage;

    @NonNull
    public final LinearLayout filterHowUseLayout;

    @NonNull
    public final ImageView filterHowUseIcon;

    @NonNull
    public final LinearLayout filterMapLayout;

    @NonNull
    public final AppTextView mapFilterMessage;

    @NonNull
    public final ImageView mapFilterIcon;

    @NonNull
    public final FrameLayout inviteFriendFrame;

    /**
     * flagLayout and flagText come from ll_flag and tv_flag.
     */
    @NonNull
    public final LinearLayout flagLayout;

    @NonNull
    public final TextView flagText;

    @NonNull
    public final LinearLayout guideLayout;

    /**
     * Taken from ll_filter and cast to ShadowLayout, so the view under that id must be a
     * ShadowLayout or a subclass; otherwise bind throws ClassCastException.
     */
    @NonNull
    public final ShadowLayout filterLayout;

    /**
     * searchLocationLayout comes from ll_search_location, searchNameText from tv_search_name (cast
     * to AppTextView), and clearSearchFrame from fl_clear_search.
     */
    @NonNull
    public final LinearLayout searchLocationLayout;

    @NonNull
    public final AppTextView searchNameText;

    /**
     * Looked up by iv_slide but cast to FrameLayout, so the view behind that id must be a
     * FrameLayout or a subclass.
     */
    @NonNull
    public final FrameLayout slideFrame;

    @NonNull
    public final ImageView rideMenuIcon;

    /**
     * Same object as rootView, because bind passes the cast root for both of these constructor
     * parameters.
     */
    @NonNull
    public final LinearLayout rootContainer;

    /**
     * Returned by getRoot. bind fills it by casting the bound view itself, which the child lookups
     * never match.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Arguments are matched by position, and runs of them share a type: five ImageViews in a row,
     * then several LinearLayouts and TextViews. Swapping two of the same type still compiles but
     * wires fields to the wrong views, so this order must match the argument list in bind.
     */
    public LayoutTopPromptViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerFrame,
            @NonNull FrameLayout clearSearchFrame,
            @NonNull FrameLayout inviteFriendFrame,
            @NonNull ImageView bannerImage,
            @NonNull ImageView filterFeeIcon,
            @NonNull ImageView filterHowUseIcon,
            @NonNull ImageView mapFilterIcon,
            @NonNull ImageView rideMenuIcon,
            @NonNull FrameLayout slideFrame,
            @NonNull LinearLayout bannerContent,
            @NonNull LinearLayout rootContainer,
            @NonNull ShadowLayout filterLayout,
            @NonNull LinearLayout filterFeeLayout,
            @NonNull LinearLayout filterHowUseLayout,
            @NonNull LinearLayout filterMapLayout,
            @NonNull LinearLayout flagLayout,
            @NonNull LinearLayout guideLayout,
            @NonNull LinearLayout searchLocationLayout,
            @NonNull TextView addressText,
            @NonNull TextView bannerButton,
            @NonNull TextView bannerMessage,
            @NonNull AppTextView filterFeeMessage,
            @NonNull AppTextView filterHowUseMessage,
            @NonNull TextView flagText,
            @NonNull AppTextView mapFilterMessage,
            @NonNull AppTextView searchNameText
    ) {
        // Each assignment only stores a reference and changes no view, so the order of these
        // assignments has no effect.
        this.rootView = rootView;
        this.bannerFrame = bannerFrame;
        this.bannerButton = bannerButton;
        this.bannerContent = bannerContent;
        this.bannerMessage = bannerMessage;
        this.bannerImage = bannerImage;
        this.clearSearchFrame = clearSearchFrame;
        this.filterFeeLayout = filterFeeLayout;
        this.filterFeeMessage = filterFeeMessage;
        this.filterFeeIcon = filterFeeIcon;
        this.filterHowUseMessage = filterHowUseMessage;
        this.filterHowUseLayout = filterHowUseLayout;
        this.filterHowUseIcon = filterHowUseIcon;
        this.filterMapLayout = filterMapLayout;
        this.mapFilterMessage = mapFilterMessage;
        this.mapFilterIcon = mapFilterIcon;
        this.inviteFriendFrame = inviteFriendFrame;
        this.flagLayout = flagLayout;
        this.flagText = flagText;
        this.guideLayout = guideLayout;
        this.filterLayout = filterLayout;
        this.addressText = addressText;
        this.searchLocationLayout = searchLocationLayout;
        this.searchNameText = searchNameText;
        this.slideFrame = slideFrame;
        this.rideMenuIcon = rideMenuIcon;
        this.rootContainer = rootContainer;
    }

    /**
     * view must be a LinearLayout whose descendants carry all twenty-five ids below, each with the
     * type it is cast to. A view of the wrong type under any id fails with ClassCastException at
     * that cast, not with the NullPointerException at the end.
     */
    @NonNull
    public static LayoutTopPromptViewBinding bind(@NonNull View view) {
        // id always holds the id most recently requested. When a lookup returns null and control
        // falls out of the nesting, the throw at the end reports exactly that id. For example, if
        // fl_banner and fl_clear_search are found but fl_invite_friend is not, id still equals
        // R.id.fl_invite_friend when the message is built.
        int id = R.id.fl_banner;
        // findChildViewById returns null when view is not a ViewGroup. Otherwise it searches each
        // child's subtree in child order and returns the first match, without checking the root's
        // own id. With duplicate ids, the earliest match in that order wins.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.fl_clear_search;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout2 != null) {
                id = R.id.fl_invite_friend;
                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout3 != null) {
                    id = R.id.iv_banner_iamge;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.iv_filter_fee;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.iv_filter_how_use;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = R.id.iv_map_filter;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView4 != null) {
                                    id = R.id.iv_ride_menu;
                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = R.id.iv_slide;
                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (frameLayout4 != null) {
                                            id = R.id.ll_banner_content;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout != null) {
                                                // The root is cast only after the first ten lookups
                                                // succeed. A root of the wrong type that is also
                                                // missing one of those children therefore produces
                                                // the missing-view exception, not
                                                // ClassCastException.
                                                LinearLayout linearLayout2 = (LinearLayout) view;
                                                id = R.id.ll_filter;
                                                ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
                                                if (shadowLayout != null) {
                                                    id = R.id.ll_filter_fee;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout3 != null) {
                                                        id = R.id.ll_filter_how_use;
                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout4 != null) {
                                                            id = R.id.ll_filter_map;
                                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (linearLayout5 != null) {
                                                                id = R.id.ll_flag;
                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (linearLayout6 != null) {
                                                                    id = R.id.ll_guide;
                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (linearLayout7 != null) {
                                                                        id = R.id.ll_search_location;
                                                                        LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (linearLayout8 != null) {
                                                                            // From here on the text views are checked.
                                                                            // tv_filter_fee_msg, tv_filter_how_use_msg,
                                                                            // tv_map_filter_msg and tv_search_name are cast to
                                                                            // AppTextView, and the other three to TextView, so
                                                                            // the layout must use a matching class for each.
                                                                            id = R.id.tv_address;
                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textView != null) {
                                                                                id = R.id.tv_banner_btn;
                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textView2 != null) {
                                                                                    id = R.id.tv_banner_msg;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView3 != null) {
                                                                                        id = R.id.tv_filter_fee_msg;
                                                                                        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (appTextView != null) {
                                                                                            id = R.id.tv_filter_how_use_msg;
                                                                                            AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (appTextView2 != null) {
                                                                                                id = R.id.tv_flag;
                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (textView4 != null) {
                                                                                                    id = R.id.tv_map_filter_msg;
                                                                                                    AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (appTextView3 != null) {
                                                                                                        id = R.id.tv_search_name;
                                                                                                        AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (appTextView4 != null) {
                                                                                                            // Reached only when all twenty-five lookups are
                                                                                                            // non-null. linearLayout2 appears twice, filling
                                                                                                            // rootView and rootContainer. The other arguments
                                                                                                            // follow the constructor's parameter order rather
                                                                                                            // than the lookup order; for example, frameLayout4
                                                                                                            // from iv_slide sits between the ImageViews and the
                                                                                                            // LinearLayouts.
                                                                                                            return new LayoutTopPromptViewBinding(
                                                                                                                    linearLayout2,
                                                                                                                    frameLayout,
                                                                                                                    frameLayout2,
                                                                                                                    frameLayout3,
                                                                                                                    imageView,
                                                                                                                    imageView2,
                                                                                                                    imageView3,
                                                                                                                    imageView4,
                                                                                                                    imageView5,
                                                                                                                    frameLayout4,
                                                                                                                    linearLayout,
                                                                                                                    linearLayout2,
                                                                                                                    shadowLayout,
                                                                                                                    linearLayout3,
                                                                                                                    linearLayout4,
                                                                                                                    linearLayout5,
                                                                                                                    linearLayout6,
                                                                                                                    linearLayout7,
                                                                                                                    linearLayout8,
                                                                                                                    textView,
                                                                                                                    textView2,
                                                                                                                    textView3,
                                                                                                                    appTextView,
                                                                                                                    appTextView2,
                                                                                                                    textView4,
                                                                                                                    appTextView3,
                                                                                                                    appTextView4
                                                                                                                    );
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id then names the first missing view in lookup
        // order, and getResourceName turns it into the package:type/entry form for the message.
        // Only that first missing id is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Creates a new view tree on every call. parent may be null only when attachToParent is false.
     */
    @NonNull
    public static LayoutTopPromptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. Passing true would make inflate return the
        // parent instead of the new root, and bind needs the root. The parent is used only to
        // produce layout params for the root.
        View inflate = inflater.inflate(R.layout.layout_top_prompt_view, parent, false);
        // Attaching here keeps the inflated root as the value passed to bind. If attachToParent is
        // true and parent is null, this call throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }
        // If a child is missing, bind throws here, and by then the tree may already have been
        // added to parent.
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // The same LinearLayout that rootContainer holds.
        return this.rootView;
    }
}
