/*
 * Binds the adapter_theme_item layout, whose root is a FrameLayout, to typed fields for its seven
 * child views. inflate creates the layout and hands its root to bind, which finds each child by id
 * in order and throws with the first missing id's resource name, so a returned binding has every
 * field set.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class AdapterThemeItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adapterFeaturedNumberTv;

  @NonNull
  public final AppCompatImageView adapterFeaturedThemeImg;

  @NonNull
  public final AppCompatTextView adapterFeaturedThemeTv;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ProgressBar pg;

  @NonNull
  public final AppCompatTextView tvAttendNum;

  @NonNull
  public final AppCompatTextView tvCategoryDes;

  private AdapterThemeItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView adapterFeaturedNumberTv,
      @NonNull AppCompatImageView adapterFeaturedThemeImg,
      @NonNull AppCompatTextView adapterFeaturedThemeTv, @NonNull CardView cv,
      @NonNull ProgressBar pg, @NonNull AppCompatTextView tvAttendNum,
      @NonNull AppCompatTextView tvCategoryDes) {
    this.rootView = rootView;
    this.adapterFeaturedNumberTv = adapterFeaturedNumberTv;
    this.adapterFeaturedThemeImg = adapterFeaturedThemeImg;
    this.adapterFeaturedThemeTv = adapterFeaturedThemeTv;
    this.cv = cv;
    this.pg = pg;
    this.tvAttendNum = tvAttendNum;
    this.tvCategoryDes = tvCategoryDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the parent only supplies layout
    // params, addView below attaches it, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.adapter_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterThemeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id tracks the current lookup; if tvAttendNum is absent, the block exits with id equal to
    // R.id.tvAttendNum and the five views already found are dropped.
    missingId: {
      id = R.id.adapterFeaturedNumberTv;
      // Searches below rootView only, not rootView itself; a root that is not a ViewGroup yields
      // null here and this id is reported.
      AppCompatTextView adapterFeaturedNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (adapterFeaturedNumberTv == null) {
        break missingId;
      }

      id = R.id.adapterFeaturedThemeImg;
      AppCompatImageView adapterFeaturedThemeImg = ViewBindings.findChildViewById(rootView, id);
      if (adapterFeaturedThemeImg == null) {
        break missingId;
      }

      id = R.id.adapterFeaturedThemeTv;
      AppCompatTextView adapterFeaturedThemeTv = ViewBindings.findChildViewById(rootView, id);
      if (adapterFeaturedThemeTv == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.pg;
      ProgressBar pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.tvAttendNum;
      AppCompatTextView tvAttendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendNum == null) {
        break missingId;
      }

      id = R.id.tvCategoryDes;
      AppCompatTextView tvCategoryDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDes == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException even after every
      // child was found.
      return new AdapterThemeItemBinding((FrameLayout) rootView, adapterFeaturedNumberTv,
          adapterFeaturedThemeImg, adapterFeaturedThemeTv, cv, pg, tvAttendNum, tvCategoryDes);
    }
    // Resolves the id to its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
