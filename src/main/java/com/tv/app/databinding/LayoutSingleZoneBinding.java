/*
 * Binds the layout_single_zone layout: its ConstraintLayout root, a media3 PlayerView and an
 * ImageView, all required. bind casts the root first, then looks up the two children in order and
 * throws a NullPointerException naming the first one absent. The inflate overloads create the tree
 * and delegate to bind.
 */
package com.tv.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.app.R;

public final class LayoutSingleZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind uses the root itself for this field instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final PlayerView exoplayerZoneOne;

  @NonNull
  public final ImageView sdvImageZoneOne;

  private LayoutSingleZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull PlayerView exoplayerZoneOne,
      @NonNull ImageView sdvImageZoneOne) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.exoplayerZoneOne = exoplayerZoneOne;
    this.sdvImageZoneOne = sdvImageZoneOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_single_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.exoplayerZoneOne;
      // The lookup order decides which id is reported when both are missing: exoplayerZoneOne is
      // checked before sdvImageZoneOne.
      PlayerView exoplayerZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerZoneOne == null) {
        break missingId;
      }

      id = R.id.sdvImageZoneOne;
      ImageView sdvImageZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (sdvImageZoneOne == null) {
        break missingId;
      }

      return new LayoutSingleZoneBinding((ConstraintLayout) rootView, clRootView, exoplayerZoneOne,
          sdvImageZoneOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
