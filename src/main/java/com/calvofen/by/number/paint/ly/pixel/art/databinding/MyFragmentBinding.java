/*
 * Binds the my_fragment layout: a ConstraintLayout with avatar and setting images, a name label, a
 * tab strip, a ViewPager2 and a plain top View. inflate creates the tree, attaches it only when
 * asked, and passes it to bind. bind looks up all eight children by ID and either returns a
 * complete holder or throws with the resource name of the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.tabs.TabLayout;

public final class MyFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; this is the view a fragment would hand back as its
   * content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarFrame;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final TabLayout tabMyWork;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Declared as plain View, so any view class with the vBgTop ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View vBgTop;

  @NonNull
  public final ViewPager2 vpMyWork;

  private MyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivAvatarFrame,
      @NonNull AppCompatImageView ivMusic, @NonNull AppCompatImageView ivSetting,
      @NonNull TabLayout tabMyWork, @NonNull AppCompatTextView tvName, @NonNull View vBgTop,
      @NonNull ViewPager2 vpMyWork) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivMusic = ivMusic;
    this.ivSetting = ivSetting;
    this.tabMyWork = tabMyWork;
    this.tvName = tvName;
    this.vBgTop = vBgTop;
    this.vpMyWork = vpMyWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done just below, and that
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit path for all eight null checks. Falling out of it
    // means one lookup returned null, and id still holds that ID.
    missingId: {
      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      AppCompatImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tabMyWork;
      TabLayout tabMyWork = ViewBindings.findChildViewById(rootView, id);
      if (tabMyWork == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBgTop;
      // Because the expected type is View, the lookup's cast cannot fail here; it can only return
      // null.
      View vBgTop = ViewBindings.findChildViewById(rootView, id);
      if (vBgTop == null) {
        break missingId;
      }

      id = R.id.vpMyWork;
      // The ViewPager2 is checked last. If it is the only view missing, the seven earlier lookups
      // still run before the exception.
      ViewPager2 vpMyWork = ViewBindings.findChildViewById(rootView, id);
      if (vpMyWork == null) {
        break missingId;
      }

      // Every field is non-null at this point. The cast requires the my_fragment root to be a
      // ConstraintLayout.
      return new MyFragmentBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame, ivMusic,
          ivSetting, tabMyWork, tvName, vBgTop, vpMyWork);
    }
    // The numeric ID becomes a package:type/entry name, so the message names the missing view, for
    // example one ending in id/vpMyWork.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
