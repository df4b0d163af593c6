/*
 * Binds the fragment_user_free_paint layout, a ConstraintLayout root holding an image view and a
 * RecyclerView, to two typed fields. inflate inflates the layout and passes its root to bind. bind
 * looks up both children by id, then either returns a binding through the private constructor or
 * throws, naming the first absent id.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentUserFreePaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rvUserFreePaint;

  private FragmentUserFreePaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmpty, @NonNull RecyclerView rvUserFreePaint) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rvUserFreePaint = rvUserFreePaint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFreePaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFreePaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, never the parent.
    View root = inflater.inflate(R.layout.fragment_user_free_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFreePaintBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view; id then holds the missing view's id.
    int id;
    missingId: {
      // ivEmpty is checked first; if both children are missing, only its name appears in the
      // exception.
      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvUserFreePaint;
      RecyclerView rvUserFreePaint = ViewBindings.findChildViewById(rootView, id);
      if (rvUserFreePaint == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentUserFreePaintBinding((ConstraintLayout) rootView, ivEmpty,
          rvUserFreePaint);
    }
    // id here is either R.id.ivEmpty or R.id.rvUserFreePaint, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
