/*
 * Gives typed access to the views of the fragment_home layout. Either inflate overload inflates
 * the layout and passes its root to bind. bind fetches twelve child views by id under that root
 * and hands them, with the root, to the private constructor. Because bind is the only caller of
 * that constructor and rejects any missing child, every public field of a built instance refers to
 * a real view of one inflated tree. Lookups run in field order and stop at the first absent id,
 * which is reported in a NullPointerException rather than returned as null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.base.module.tools.model_base.view.round.RoundLinearLayout;
import com.to.aboomy.pager2banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor from the views bind
   * found, so callers read them directly without further lookups.
   */
  @NonNull
  public final ConstraintLayout clTopTop;

  @NonNull
  public final AppBarLayout fragmentLibraryAppBar;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final AppCompatImageView ivBannerBottom;

  @NonNull
  public final AppCompatImageView ivCheckInEntrance;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final Banner libBanner;

  @NonNull
  public final View libTransGrayBg;

  @NonNull
  public final RoundLinearLayout llFreeRewardCountDown;

  @NonNull
  public final AppCompatTextView tvFreeRewardCountDown;

  @NonNull
  public final View vCheckInRedDot;

  /**
   * Private so that only bind can create instances, which guarantees every argument was found
   * under rootView.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clTopTop, @NonNull AppBarLayout fragmentLibraryAppBar,
      @NonNull TabLayout homeTabLayout, @NonNull ViewPager2 homeViewPager,
      @NonNull AppCompatImageView ivBannerBottom, @NonNull AppCompatImageView ivCheckInEntrance,
      @NonNull AppCompatImageView ivMusic, @NonNull Banner libBanner,
      @NonNull View libTransGrayBg, @NonNull RoundLinearLayout llFreeRewardCountDown,
      @NonNull AppCompatTextView tvFreeRewardCountDown, @NonNull View vCheckInRedDot) {
    this.rootView = rootView;
    this.clTopTop = clTopTop;
    this.fragmentLibraryAppBar = fragmentLibraryAppBar;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.ivBannerBottom = ivBannerBottom;
    this.ivCheckInEntrance = ivCheckInEntrance;
    this.ivMusic = ivMusic;
    this.libBanner = libBanner;
    this.libTransGrayBg = libTransGrayBg;
    this.llFreeRewardCountDown = llFreeRewardCountDown;
    this.tvFreeRewardCountDown = tvFreeRewardCountDown;
    this.vCheckInRedDot = vCheckInRedDot;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the layout's own root rather than the
    // parent; a parent, when given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflation, so the returned binding wraps the inflated root
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the cast before the constructor call throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      // Each step stores the id before its lookup so a failed lookup leaves that id behind; for
      // example, if homeTabLayout is absent, id ends as R.id.homeTabLayout and the later views are
      // never searched.
      id = R.id.clTopTop;
      ConstraintLayout clTopTop = ViewBindings.findChildViewById(rootView, id);
      if (clTopTop == null) {
        break missingId;
      }

      id = R.id.fragmentLibraryAppBar;
      AppBarLayout fragmentLibraryAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLibraryAppBar == null) {
        break missingId;
      }

      id = R.id.homeTabLayout;
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.homeViewPager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.ivBannerBottom;
      AppCompatImageView ivBannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBottom == null) {
        break missingId;
      }

      id = R.id.ivCheckInEntrance;
      AppCompatImageView ivCheckInEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInEntrance == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.libBanner;
      Banner libBanner = ViewBindings.findChildViewById(rootView, id);
      if (libBanner == null) {
        break missingId;
      }

      id = R.id.libTransGrayBg;
      View libTransGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (libTransGrayBg == null) {
        break missingId;
      }

      id = R.id.llFreeRewardCountDown;
      RoundLinearLayout llFreeRewardCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llFreeRewardCountDown == null) {
        break missingId;
      }

      id = R.id.tvFreeRewardCountDown;
      AppCompatTextView tvFreeRewardCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeRewardCountDown == null) {
        break missingId;
      }

      id = R.id.vCheckInRedDot;
      View vCheckInRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vCheckInRedDot == null) {
        break missingId;
      }

      return new FragmentHomeBinding((CoordinatorLayout) rootView, clTopTop, fragmentLibraryAppBar,
          homeTabLayout, homeViewPager, ivBannerBottom, ivCheckInEntrance, ivMusic, libBanner,
          libTransGrayBg, llFreeRewardCountDown, tvFreeRewardCountDown, vCheckInRedDot);
    }
    // getResourceName turns the numeric id into the full resource name, in package:id/entry form,
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any bound view therefore fails at bind time instead of leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
