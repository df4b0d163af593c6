/*
 * Binds the layout_hobby_collection_head layout, a ConstraintLayout holding twelve named children
 * that mix platform, AppCompat and library view types. inflate builds the tree without attaching
 * it through the inflater, optionally adds it to the given parent, and then calls bind. bind
 * resolves the children one by one in declaration order and stops at the first ID that is absent,
 * turning that ID into a readable name for the exception. Callers therefore either get a holder
 * whose every field is non-null or no holder at all.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.BadgeImageView;
import com.base.module.tools.model_base.view.round.RoundLinearLayout;

import me.grantland.widget.AutofitTextView;

public final class LayoutHobbyCollectionHeadBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout and returned by getRoot, so callers can use constraint APIs on the
   * header root without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundLinearLayout clBadgeHints;

  @NonNull
  public final ConstraintLayout flBadge;

  @NonNull
  public final BadgeImageView ivBadge;

  @NonNull
  public final AppCompatImageView ivCurrentHint;

  @NonNull
  public final AppCompatImageView ivFinishTime;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final AppCompatImageView ivTopCover;

  @NonNull
  public final AppCompatTextView tvFinishTime;

  @NonNull
  public final AppCompatTextView tvHintTimes;

  @NonNull
  public final AppCompatTextView tvPurchasePackageDes;

  @NonNull
  public final AutofitTextView tvTopicName;

  @NonNull
  public final AppCompatTextView tvTopicNum;

  private LayoutHobbyCollectionHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundLinearLayout clBadgeHints, @NonNull ConstraintLayout flBadge,
      @NonNull BadgeImageView ivBadge, @NonNull AppCompatImageView ivCurrentHint,
      @NonNull AppCompatImageView ivFinishTime, @NonNull AppCompatImageView ivMask,
      @NonNull AppCompatImageView ivTopCover, @NonNull AppCompatTextView tvFinishTime,
      @NonNull AppCompatTextView tvHintTimes, @NonNull AppCompatTextView tvPurchasePackageDes,
      @NonNull AutofitTextView tvTopicName, @NonNull AppCompatTextView tvTopicNum) {
    this.rootView = rootView;
    this.clBadgeHints = clBadgeHints;
    this.flBadge = flBadge;
    this.ivBadge = ivBadge;
    this.ivCurrentHint = ivCurrentHint;
    this.ivFinishTime = ivFinishTime;
    this.ivMask = ivMask;
    this.ivTopCover = ivTopCover;
    this.tvFinishTime = tvFinishTime;
    this.tvHintTimes = tvHintTimes;
    this.tvPurchasePackageDes = tvPurchasePackageDes;
    this.tvTopicName = tvTopicName;
    this.tvTopicNum = tvTopicNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHobbyCollectionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the header root keeps only its own layout attributes until someone
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHobbyCollectionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater read layout params from the
    // parent without adding the view. The explicit addView that follows is what attaches it, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hobby_collection_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHobbyCollectionHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every lookup first stores its ID in id. A break from this block reaches the exception code
    // with id still naming the missing view.
    missingId: {
      id = R.id.clBadgeHints;
      RoundLinearLayout clBadgeHints = ViewBindings.findChildViewById(rootView, id);
      if (clBadgeHints == null) {
        break missingId;
      }

      id = R.id.flBadge;
      ConstraintLayout flBadge = ViewBindings.findChildViewById(rootView, id);
      if (flBadge == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      // The generic lookup result is cast to the declared variable type when it is assigned. A
      // view with this ID but of another class throws ClassCastException instead of returning
      // null.
      BadgeImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivCurrentHint;
      AppCompatImageView ivCurrentHint = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentHint == null) {
        break missingId;
      }

      id = R.id.ivFinishTime;
      AppCompatImageView ivFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishTime == null) {
        break missingId;
      }

      id = R.id.ivMask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivTopCover;
      AppCompatImageView ivTopCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCover == null) {
        break missingId;
      }

      id = R.id.tvFinishTime;
      AppCompatTextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tvHintTimes;
      AppCompatTextView tvHintTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTimes == null) {
        break missingId;
      }

      id = R.id.tvPurchasePackageDes;
      AppCompatTextView tvPurchasePackageDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasePackageDes == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      // Typed as AutofitTextView, so the layout has to declare that exact class, or a subclass,
      // under tvTopicName.
      AutofitTextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tvTopicNum;
      AppCompatTextView tvTopicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicNum == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; this step fails if the header layout's root uses
      // another class.
      return new LayoutHobbyCollectionHeadBinding((ConstraintLayout) rootView, clBadgeHints, flBadge,
          ivBadge, ivCurrentHint, ivFinishTime, ivMask, ivTopCover, tvFinishTime, tvHintTimes,
          tvPurchasePackageDes, tvTopicName, tvTopicNum);
    }
    // For example, if the first eleven views exist but tvTopicNum does not, id holds
    // R.id.tvTopicNum, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
