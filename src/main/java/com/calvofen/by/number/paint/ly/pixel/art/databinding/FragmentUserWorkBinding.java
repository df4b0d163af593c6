/*
 * Binds the fragment_user_work layout, a FrameLayout root with an image view and a RecyclerView,
 * to typed fields. inflate creates the tree unattached, optionally adds it to parent, and calls
 * bind. bind requires both children and builds the binding through the private constructor.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentUserWorkBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, the root type this layout must have, since bind casts to it and getRoot
   * returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rvUserWork;

  private FragmentUserWorkBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivEmpty, @NonNull RecyclerView rvUserWork) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rvUserWork = rvUserWork;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_user_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserWorkBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Reached only if ivEmpty was found; a missing rvUserWork leaves id set to R.id.rvUserWork
      // for the error below.
      id = R.id.rvUserWork;
      RecyclerView rvUserWork = ViewBindings.findChildViewById(rootView, id);
      if (rvUserWork == null) {
        break missingId;
      }

      // getRoot returns this same cast object, so callers get the FrameLayout itself.
      return new FragmentUserWorkBinding((FrameLayout) rootView, ivEmpty, rvUserWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
