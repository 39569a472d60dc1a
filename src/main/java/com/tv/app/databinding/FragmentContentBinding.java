/*
 * Binds the fragment_content layout. bind finds seven required children under a ConstraintLayout
 * root in a fixed order and stores them in public final fields, and the included three-zone area
 * gets its own LayoutThreeZoneBinding. Both inflate overloads build the tree and then call bind,
 * so they run the same checks. Lookups stop at the first absent view, and the id held at that
 * moment names it in the thrown NullPointerException.
 */
package com.tv.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.razzaghimahdi78.dotsloading.linear.LoadingScaly;
import com.tv.app.R;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignalStrength;

  @NonNull
  public final LoadingScaly loadingDots;

  @NonNull
  public final ProgressBar pbLoader;

  /**
   * Nested binding over the included layout, so it exposes that layout's zone views instead of a
   * single view.
   */
  @NonNull
  public final LayoutThreeZoneBinding threeZone;

  @NonNull
  public final TextView tvDisplayCode;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvWaiting;

  private FragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignalStrength, @NonNull LoadingScaly loadingDots,
      @NonNull ProgressBar pbLoader, @NonNull LayoutThreeZoneBinding threeZone,
      @NonNull TextView tvDisplayCode, @NonNull TextView tvHeading, @NonNull TextView tvWaiting) {
    this.rootView = rootView;
    this.ivSignalStrength = ivSignalStrength;
    this.loadingDots = loadingDots;
    this.pbLoader = pbLoader;
    this.threeZone = threeZone;
    this.tvDisplayCode = tvDisplayCode;
    this.tvHeading = tvHeading;
    this.tvWaiting = tvWaiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so parent only supplies layout params. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the missing view.
    // For example, if tvHeading is absent, id equals R.id.tvHeading when control leaves the block.
    int id;
    missingId: {
      id = R.id.ivSignalStrength;
      ImageView ivSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalStrength == null) {
        break missingId;
      }

      id = R.id.loadingDots;
      LoadingScaly loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.threeZone;
      View threeZone = ViewBindings.findChildViewById(rootView, id);
      if (threeZone == null) {
        break missingId;
      }
      // May throw its own missing-view exception for a child of the included layout, before
      // tvDisplayCode and the later views are checked.
      LayoutThreeZoneBinding binding_threeZone = LayoutThreeZoneBinding.bind(threeZone);

      id = R.id.tvDisplayCode;
      TextView tvDisplayCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayCode == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than a missing-view error.
      return new FragmentContentBinding((ConstraintLayout) rootView, ivSignalStrength, loadingDots,
          pbLoader, binding_threeZone, tvDisplayCode, tvHeading, tvWaiting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
