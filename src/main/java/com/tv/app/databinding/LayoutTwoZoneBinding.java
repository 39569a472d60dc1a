/*
 * Binds the layout_two_zone layout, a ConstraintLayout holding two zones, each with a media3
 * PlayerView, an ImageView and a plain View. bind casts the root, then looks up the six children
 * grouped by kind, zone One before zone Two, and throws a NullPointerException naming the first
 * absent one. The inflate overloads create the tree and delegate to bind, so both paths run the
 * same checks.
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

public final class LayoutTwoZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly because rootView is private and getRoot is the only
   * other way to reach it.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final PlayerView exoplayerZoneOne;

  @NonNull
  public final PlayerView exoplayerZoneTwo;

  @NonNull
  public final ImageView sdvImageZoneOne;

  @NonNull
  public final ImageView sdvImageZoneTwo;

  @NonNull
  public final View zoneOne;

  @NonNull
  public final View zoneTwo;

  /**
   * Arguments of the same type sit side by side, so their order must match bind's lookups. A swap
   * would compile yet expose zone One's view under zone Two's field.
   */
  private LayoutTwoZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull PlayerView exoplayerZoneOne,
      @NonNull PlayerView exoplayerZoneTwo, @NonNull ImageView sdvImageZoneOne,
      @NonNull ImageView sdvImageZoneTwo, @NonNull View zoneOne, @NonNull View zoneTwo) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.exoplayerZoneOne = exoplayerZoneOne;
    this.exoplayerZoneTwo = exoplayerZoneTwo;
    this.sdvImageZoneOne = sdvImageZoneOne;
    this.sdvImageZoneTwo = sdvImageZoneTwo;
    this.zoneOne = zoneOne;
    this.zoneTwo = zoneTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTwoZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTwoZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because the attach flag is false; addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.layout_two_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTwoZoneBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. If zoneOne is missing, the four widget lookups before it have
    // already succeeded, id equals R.id.zoneOne, and zoneTwo is never searched.
    int id;
    missingId: {
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.exoplayerZoneOne;
      PlayerView exoplayerZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerZoneOne == null) {
        break missingId;
      }

      id = R.id.exoplayerZoneTwo;
      PlayerView exoplayerZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerZoneTwo == null) {
        break missingId;
      }

      id = R.id.sdvImageZoneOne;
      ImageView sdvImageZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (sdvImageZoneOne == null) {
        break missingId;
      }

      id = R.id.sdvImageZoneTwo;
      ImageView sdvImageZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (sdvImageZoneTwo == null) {
        break missingId;
      }

      id = R.id.zoneOne;
      View zoneOne = ViewBindings.findChildViewById(rootView, id);
      if (zoneOne == null) {
        break missingId;
      }

      id = R.id.zoneTwo;
      View zoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (zoneTwo == null) {
        break missingId;
      }

      return new LayoutTwoZoneBinding((ConstraintLayout) rootView, clRootView, exoplayerZoneOne,
          exoplayerZoneTwo, sdvImageZoneOne, sdvImageZoneTwo, zoneOne, zoneTwo);
    }
    // Runs only after a break. The resource name of the saved id makes the message point at the
    // exact view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
