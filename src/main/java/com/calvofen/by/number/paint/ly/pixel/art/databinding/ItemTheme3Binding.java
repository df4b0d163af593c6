/*
 * Binds the item_theme_3 layout to typed fields for the same six child IDs that the item_theme_2
 * holder uses. An inflate overload builds the tree and passes it to bind, or a caller can pass an
 * already inflated view to bind directly. bind either returns a complete holder or throws, so no
 * field is ever left null.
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

public final class ItemTheme3Binding implements ViewBinding {
  /**
   * Returned unchanged by getRoot as a FrameLayout; it is the view that bind received, not a copy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ProgressBar pg;

  @NonNull
  public final AppCompatTextView tvCategoryDes;

  @NonNull
  public final AppCompatTextView tvCategoryTitle;

  @NonNull
  public final AppCompatTextView tvProgress;

  private ItemTheme3Binding(@NonNull FrameLayout rootView, @NonNull CardView cv,
      @NonNull AppCompatImageView ivCover, @NonNull ProgressBar pg,
      @NonNull AppCompatTextView tvCategoryDes, @NonNull AppCompatTextView tvCategoryTitle,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.cv = cv;
    this.ivCover = ivCover;
    this.pg = pg;
    this.tvCategoryDes = tvCategoryDes;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually rather than by the inflater, so the root, not the parent,
    // is what reaches bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_theme_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null ends the block, so only that one missing view
    // is reported even if later ones are also absent.
    missingId: {
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pg;
      ProgressBar pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.tvCategoryDes;
      AppCompatTextView tvCategoryDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDes == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      AppCompatTextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast needs the root of item_theme_3 to be
      // a FrameLayout.
      return new ItemTheme3Binding((FrameLayout) rootView, cv, ivCover, pg, tvCategoryDes,
          tvCategoryTitle, tvProgress);
    }
    // Converts the stored numeric ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
