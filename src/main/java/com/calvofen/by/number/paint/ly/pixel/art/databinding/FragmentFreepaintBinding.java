/*
 * Wraps the fragment_freepaint layout in a holder of nine typed child views: three RecyclerViews,
 * five AppCompatTextViews and a music icon. Callers go through an inflate overload or pass an
 * existing tree straight to bind. bind searches for each child by id in a fixed sequence inside
 * one labeled block. A successful pass yields a holder whose final fields hold all nine views. A
 * missing child ends the pass at once with a NullPointerException that names that child's
 * resource. The three lists and their matching titles are exposed side by side, so callers fill
 * each list and set its heading through the same holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentFreepaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentFreePaintRecyclerView;

  @NonNull
  public final AppCompatTextView fragmentFreePaintTitleTv;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final RecyclerView rvChangeAvatar;

  @NonNull
  public final RecyclerView rvMagicAnimal;

  @NonNull
  public final AppCompatTextView tvChangeAvatarTitle;

  @NonNull
  public final AppCompatTextView tvFreePaintDes;

  @NonNull
  public final AppCompatTextView tvFreePaintTitle;

  @NonNull
  public final AppCompatTextView tvMagicAnimalTitle;

  /**
   * The constructor is private and reached only from bind, once all nine lookups have succeeded,
   * so no public field can be null.
   */
  private FragmentFreepaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentFreePaintRecyclerView,
      @NonNull AppCompatTextView fragmentFreePaintTitleTv, @NonNull AppCompatImageView ivMusic,
      @NonNull RecyclerView rvChangeAvatar, @NonNull RecyclerView rvMagicAnimal,
      @NonNull AppCompatTextView tvChangeAvatarTitle, @NonNull AppCompatTextView tvFreePaintDes,
      @NonNull AppCompatTextView tvFreePaintTitle, @NonNull AppCompatTextView tvMagicAnimalTitle) {
    this.rootView = rootView;
    this.fragmentFreePaintRecyclerView = fragmentFreePaintRecyclerView;
    this.fragmentFreePaintTitleTv = fragmentFreePaintTitleTv;
    this.ivMusic = ivMusic;
    this.rvChangeAvatar = rvChangeAvatar;
    this.rvMagicAnimal = rvMagicAnimal;
    this.tvChangeAvatarTitle = tvChangeAvatarTitle;
    this.tvFreePaintDes = tvFreePaintDes;
    this.tvFreePaintTitle = tvFreePaintTitle;
    this.tvMagicAnimalTitle = tvMagicAnimalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreepaintBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root gets no parent layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreepaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; this keeps the returned view as the layout's
    // root, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_freepaint, parent, false);
    // When this flag is true the parent is dereferenced, so a null parent throws a
    // NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreepaintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of these nine steps decides which id an error reports. For example, if only
      // tvMagicAnimalTitle is absent, the first eight lookups succeed, id is then set to
      // R.id.tvMagicAnimalTitle, and the break makes the message name that id.
      id = R.id.fragmentFreePaintRecyclerView;
      RecyclerView fragmentFreePaintRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFreePaintRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentFreePaintTitleTv;
      AppCompatTextView fragmentFreePaintTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFreePaintTitleTv == null) {
        break missingId;
      }

      // The same R.id.ivMusic constant is also looked up in FragmentCalendarBinding; each binding
      // searches only beneath the root it was given, so the two never resolve to each other's
      // view.
      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.rvChangeAvatar;
      RecyclerView rvChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rvChangeAvatar == null) {
        break missingId;
      }

      id = R.id.rvMagicAnimal;
      RecyclerView rvMagicAnimal = ViewBindings.findChildViewById(rootView, id);
      if (rvMagicAnimal == null) {
        break missingId;
      }

      id = R.id.tvChangeAvatarTitle;
      AppCompatTextView tvChangeAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAvatarTitle == null) {
        break missingId;
      }

      id = R.id.tvFreePaintDes;
      AppCompatTextView tvFreePaintDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFreePaintDes == null) {
        break missingId;
      }

      id = R.id.tvFreePaintTitle;
      AppCompatTextView tvFreePaintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreePaintTitle == null) {
        break missingId;
      }

      id = R.id.tvMagicAnimalTitle;
      AppCompatTextView tvMagicAnimalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicAnimalTitle == null) {
        break missingId;
      }

      // Every lookup has now returned a view. The root must still be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentFreepaintBinding((ConstraintLayout) rootView,
          fragmentFreePaintRecyclerView, fragmentFreePaintTitleTv, ivMusic, rvChangeAvatar,
          rvMagicAnimal, tvChangeAvatarTitle, tvFreePaintDes, tvFreePaintTitle,
          tvMagicAnimalTitle);
    }
    // Only a break reaches this line, so id is the failed lookup's id and the resource name
    // identifies exactly which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
