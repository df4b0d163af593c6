/*
 * Maps the fragment_calendar layout onto a holder with typed fields for a pop-up image, a music
 * icon, a Lottie loading animation, a calendar list and a title. inflate produces the tree without
 * letting the inflater attach it, optionally adds it to a parent, and then calls bind. bind finds
 * the five children by id in declaration order and fails fast on the first one that is absent. The
 * holder's fields are final, so they keep pointing at the views found during that single bind
 * call.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarPop;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final AppCompatTextView tvHomeTitle;

  /**
   * The constructor is private; only bind calls it, after all five lookups have returned non-null
   * views.
   */
  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView calendarPop,
      @NonNull AppCompatImageView ivMusic, @NonNull LottieAnimationView lottieLoading,
      @NonNull RecyclerView rvCalendar, @NonNull AppCompatTextView tvHomeTitle) {
    this.rootView = rootView;
    this.calendarPop = calendarPop;
    this.ivMusic = ivMusic;
    this.lottieLoading = lottieLoading;
    this.rvCalendar = rvCalendar;
    this.tvHomeTitle = tvHomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the return value as the fragment's own root, which bind must receive.
    // The parent is used for layout parameters only.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The checks stop at the first null, so later children are never searched. For example, if
      // calendarPop and lottieLoading are both absent, the message names calendarPop and says
      // nothing about lottieLoading.
      id = R.id.calendarPop;
      ImageView calendarPop = ViewBindings.findChildViewById(rootView, id);
      if (calendarPop == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.tvHomeTitle;
      AppCompatTextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, calendarPop, ivMusic,
          lottieLoading, rvCalendar, tvHomeTitle);
    }
    // Reached only through a break, with id still set to the failed lookup's id; the resource name
    // gives a readable "package:id/name" in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
