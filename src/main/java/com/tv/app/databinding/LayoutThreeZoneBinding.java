/*
 * Binds the layout_three_zone layout, which holds three parallel zones, each with a media3
 * PlayerView, an ImageView, a WebView, a YouTubePlayerView and a plain View. bind casts the
 * ConstraintLayout root, then looks up all fifteen children grouped by kind rather than by zone,
 * taking each group in the order One, Three, Two. The first absent child stops the lookups and is
 * named in a NullPointerException. FragmentContentBinding binds its included threeZone view
 * through this same bind method.
 */
package com.tv.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tv.app.R;

public final class LayoutThreeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final PlayerView exoplayerZoneOne;

  @NonNull
  public final PlayerView exoplayerZoneThree;

  @NonNull
  public final PlayerView exoplayerZoneTwo;

  @NonNull
  public final ImageView sdvImageZoneOne;

  @NonNull
  public final ImageView sdvImageZoneThree;

  @NonNull
  public final ImageView sdvImageZoneTwo;

  @NonNull
  public final WebView webViewZoneOne;

  @NonNull
  public final WebView webViewZoneThree;

  @NonNull
  public final WebView webViewZoneTwo;

  @NonNull
  public final YouTubePlayerView youtubeZoneOne;

  @NonNull
  public final YouTubePlayerView youtubeZoneThree;

  @NonNull
  public final YouTubePlayerView youtubeZoneTwo;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on the zone
   * views.
   */
  @NonNull
  public final View zoneOne;

  @NonNull
  public final View zoneThree;

  @NonNull
  public final View zoneTwo;

  /**
   * Parameters follow the same order as the lookups in bind: by kind, then One, Three, Two. Many
   * parameters share a type, so swapping two of them would still compile but would bind the wrong
   * zone.
   */
  private LayoutThreeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull PlayerView exoplayerZoneOne,
      @NonNull PlayerView exoplayerZoneThree, @NonNull PlayerView exoplayerZoneTwo,
      @NonNull ImageView sdvImageZoneOne, @NonNull ImageView sdvImageZoneThree,
      @NonNull ImageView sdvImageZoneTwo, @NonNull WebView webViewZoneOne,
      @NonNull WebView webViewZoneThree, @NonNull WebView webViewZoneTwo,
      @NonNull YouTubePlayerView youtubeZoneOne, @NonNull YouTubePlayerView youtubeZoneThree,
      @NonNull YouTubePlayerView youtubeZoneTwo, @NonNull View zoneOne, @NonNull View zoneThree,
      @NonNull View zoneTwo) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.exoplayerZoneOne = exoplayerZoneOne;
    this.exoplayerZoneThree = exoplayerZoneThree;
    this.exoplayerZoneTwo = exoplayerZoneTwo;
    this.sdvImageZoneOne = sdvImageZoneOne;
    this.sdvImageZoneThree = sdvImageZoneThree;
    this.sdvImageZoneTwo = sdvImageZoneTwo;
    this.webViewZoneOne = webViewZoneOne;
    this.webViewZoneThree = webViewZoneThree;
    this.webViewZoneTwo = webViewZoneTwo;
    this.youtubeZoneOne = youtubeZoneOne;
    this.youtubeZoneThree = youtubeZoneThree;
    this.youtubeZoneTwo = youtubeZoneTwo;
    this.zoneOne = zoneOne;
    this.zoneThree = zoneThree;
    this.zoneTwo = zoneTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThreeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThreeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false. When attachToParent is true,
    // addView adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_three_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThreeZoneBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so on a break it holds the first missing one. For
    // example, if webViewZoneTwo is absent after the eight earlier lookups succeed, the exception
    // names webViewZoneTwo and the YouTube and zone views are never searched.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than a missing-view error.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.exoplayerZoneOne;
      PlayerView exoplayerZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerZoneOne == null) {
        break missingId;
      }

      id = R.id.exoplayerZoneThree;
      PlayerView exoplayerZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerZoneThree == null) {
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

      id = R.id.sdvImageZoneThree;
      ImageView sdvImageZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (sdvImageZoneThree == null) {
        break missingId;
      }

      id = R.id.sdvImageZoneTwo;
      ImageView sdvImageZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (sdvImageZoneTwo == null) {
        break missingId;
      }

      id = R.id.webViewZoneOne;
      WebView webViewZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (webViewZoneOne == null) {
        break missingId;
      }

      id = R.id.webViewZoneThree;
      WebView webViewZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (webViewZoneThree == null) {
        break missingId;
      }

      id = R.id.webViewZoneTwo;
      WebView webViewZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (webViewZoneTwo == null) {
        break missingId;
      }

      id = R.id.youtubeZoneOne;
      YouTubePlayerView youtubeZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (youtubeZoneOne == null) {
        break missingId;
      }

      id = R.id.youtubeZoneThree;
      YouTubePlayerView youtubeZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (youtubeZoneThree == null) {
        break missingId;
      }

      id = R.id.youtubeZoneTwo;
      YouTubePlayerView youtubeZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (youtubeZoneTwo == null) {
        break missingId;
      }

      // The zone views are looked up last, so a missing zone view is reported only when every
      // widget above was found.
      id = R.id.zoneOne;
      View zoneOne = ViewBindings.findChildViewById(rootView, id);
      if (zoneOne == null) {
        break missingId;
      }

      id = R.id.zoneThree;
      View zoneThree = ViewBindings.findChildViewById(rootView, id);
      if (zoneThree == null) {
        break missingId;
      }

      id = R.id.zoneTwo;
      View zoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (zoneTwo == null) {
        break missingId;
      }

      // Passes the cast root twice: once as the private rootView returned by getRoot and once as
      // the public clRootView.
      return new LayoutThreeZoneBinding((ConstraintLayout) rootView, clRootView, exoplayerZoneOne,
          exoplayerZoneThree, exoplayerZoneTwo, sdvImageZoneOne, sdvImageZoneThree, sdvImageZoneTwo,
          webViewZoneOne, webViewZoneThree, webViewZoneTwo, youtubeZoneOne, youtubeZoneThree,
          youtubeZoneTwo, zoneOne, zoneThree, zoneTwo);
    }
    // Reached only through a break. getResourceName converts the saved id into package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
