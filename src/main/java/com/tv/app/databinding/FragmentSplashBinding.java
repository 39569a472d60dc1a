/*
 * Binds the fragment_splash layout by finding two required children, an ImageView and a TextView,
 * under a ConstraintLayout root and exposing them as final fields. Both inflate overloads delegate
 * to bind after creating the tree, so they share its missing-view check.
 */
package com.tv.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.app.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplashIcon;

  /**
   * Declared as a TextView; the lookup in bind assigns it with that type.
   */
  @NonNull
  public final TextView ivTrendyIcon;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSplashIcon, @NonNull TextView ivTrendyIcon) {
    this.rootView = rootView;
    this.ivSplashIcon = ivSplashIcon;
    this.ivTrendyIcon = ivTrendyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the first missing view. If
    // ivSplashIcon is absent, ivTrendyIcon is never searched.
    int id;
    missingId: {
      id = R.id.ivSplashIcon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashIcon == null) {
        break missingId;
      }

      id = R.id.ivTrendyIcon;
      TextView ivTrendyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrendyIcon == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, ivSplashIcon, ivTrendyIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
