/*
 * Gives typed access to the nine child views of the fragment_sound layout: a category list, a view
 * pager, a progress bar and a current-item row, along with image and text views. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and delegate
 * to bind. bind finds each child by id in field order and builds the binding through the private
 * constructor. A binding therefore exists only when every listed view is present, and the root
 * must be a ConstraintLayout.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.base.module.tools.model_base.view.round.RoundConstraintLayout;

public final class FragmentSoundBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout clCurrentPlay;

  @NonNull
  public final AppCompatImageView ivMediaPlay;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivMusicCover;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSoundCategory;

  @NonNull
  public final AppCompatTextView tvCurrentName;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 vpSound;

  private FragmentSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout clCurrentPlay, @NonNull AppCompatImageView ivMediaPlay,
      @NonNull AppCompatImageView ivMusic, @NonNull AppCompatImageView ivMusicCover,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSoundCategory,
      @NonNull AppCompatTextView tvCurrentName, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager2 vpSound) {
    this.rootView = rootView;
    this.clCurrentPlay = clCurrentPlay;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMusic = ivMusic;
    this.ivMusicCover = ivMusicCover;
    this.pbLoading = pbLoading;
    this.rvSoundCategory = rvSoundCategory;
    this.tvCurrentName = tvCurrentName;
    this.tvTitle = tvTitle;
    this.vpSound = vpSound;
  }

  /**
   * Returns ConstraintLayout rather than View, a covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's root itself and the parent only
    // contributes layout params, which keeps root the right view to pass to bind.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the inflated root whether or not it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSoundBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      // Order matters only for reporting: if both ivMusic and tvTitle are absent, the exception
      // names ivMusic, because its check comes first and ends the block.
      id = R.id.clCurrentPlay;
      RoundConstraintLayout clCurrentPlay = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentPlay == null) {
        break missingId;
      }

      id = R.id.ivMediaPlay;
      AppCompatImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivMusicCover;
      AppCompatImageView ivMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCover == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvSoundCategory;
      RecyclerView rvSoundCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundCategory == null) {
        break missingId;
      }

      id = R.id.tvCurrentName;
      AppCompatTextView tvCurrentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpSound;
      ViewPager2 vpSound = ViewBindings.findChildViewById(rootView, id);
      if (vpSound == null) {
        break missingId;
      }

      return new FragmentSoundBinding((ConstraintLayout) rootView, clCurrentPlay, ivMediaPlay,
          ivMusic, ivMusicCover, pbLoading, rvSoundCategory, tvCurrentName, tvTitle, vpSound);
    }
    // Reached only through a break, so id holds the first missing view's id, turned here into its
    // full resource name for the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
