/*
 * Binds the fragment_hobby layout, whose only required child is a RecyclerView, to a small holder.
 * The inflate overloads build the tree without attaching it through the inflater, add it to a
 * parent when asked, and pass it to bind. bind either returns the holder or throws naming the
 * absent id.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentHobbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHobbyCollection;

  private FragmentHobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHobbyCollection) {
    this.rootView = rootView;
    this.rvHobbyCollection = rvHobbyCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHobbyBinding bind(@NonNull View rootView) {
    // With a single child there is no chain of lookups, so the check and the throw sit inline with
    // no labeled block.
    int id = R.id.rvHobbyCollection;
    RecyclerView rvHobbyCollection = ViewBindings.findChildViewById(rootView, id);
    if (rvHobbyCollection == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentHobbyBinding((ConstraintLayout) rootView, rvHobbyCollection);
  }
}
