/*
 * Wraps the activity_bind_account layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind can also be called directly on a tree inflated elsewhere. It finds each required view
 * by id in a fixed order and then calls the constructor. If any required view is absent, bind
 * throws before any object exists, so a binding returned by bind has every field non-null.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBindAccountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnLogin;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final LinearLayout llFlagDomain;
    /**
     * Same object as rootView. bind fills it with the cast root view rather than a child lookup.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout llTitleBindThird;
    @NonNull
    public final TitleView title;
    @NonNull
    public final AppTextView tvSelectDomain;

    public ActivityBindAccountBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppButton btnLogin,
            @NonNull EditText etPhoneNumber,
            @NonNull ImageView ivDelete,
            @NonNull LinearLayout llFlagDomain,
            @NonNull LinearLayout root,
            @NonNull LinearLayout llTitleBindThird,
            @NonNull TitleView title,
            @NonNull AppTextView tvSelectDomain) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPhoneNumber = etPhoneNumber;
        this.ivDelete = ivDelete;
        this.llFlagDomain = llFlagDomain;
        this.root = root;
        this.llTitleBindThird = llTitleBindThird;
        this.title = title;
        this.tvSelectDomain = tvSelectDomain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the new root gets no layout parameters from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the new layout root rather than parent.
        // Attaching is done by hand below, which keeps the view passed to bind correct in both
        // cases.
        View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindAccountBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.btn_login;
            // findChildViewById searches below rootView, and its generic result is cast to the
            // declared type. A view with this id but of another class therefore throws
            // ClassCastException here instead of giving null.
            AppButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ll_flag_domain;
            LinearLayout llFlagDomain = ViewBindings.findChildViewById(rootView, id);
            if (llFlagDomain == null) {
                break missingId;
            }

            // Reached only when rootView is a ViewGroup, because findChildViewById returns null
            // for any other view and the first lookup has already broken out. A ViewGroup that is
            // not a LinearLayout throws ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.ll_title_bind_third;
            LinearLayout llTitleBindThird = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBindThird == null) {
                break missingId;
            }

            id = R.id.title;
            TitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_select_domain;
            AppTextView tvSelectDomain = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectDomain == null) {
                break missingId;
            }

            return new ActivityBindAccountBinding((LinearLayout) rootView, btnLogin, etPhoneNumber,
                    ivDelete, llFlagDomain, root, llTitleBindThird, title, tvSelectDomain);
        }
        // Example: if btn_login is found but et_phone_number is not, id still holds
        // R.id.et_phone_number. The message then ends with its full package:type/entry resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
