/*
 * Turns the dialog_my_avatar_frame layout into a holder of typed view references. Either inflate
 * method builds the view tree and passes it to bind. bind looks up each required child by id and
 * either builds the holder or throws, naming the first id it could not find. The root and three
 * children are kept as final fields fixed at bind time, so callers reach the list, the cancel
 * button and the title without repeated lookups.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.module.tools.model_base.view.round.RoundTextView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class DialogMyAvatarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvAvatarFrame;

  @NonNull
  public final RoundTextView tvAvatarFrameCancel;

  @NonNull
  public final AppCompatTextView tvAvatarFrameTitle;

  private DialogMyAvatarFrameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvAvatarFrame, @NonNull RoundTextView tvAvatarFrameCancel,
      @NonNull AppCompatTextView tvAvatarFrameTitle) {
    this.rootView = rootView;
    this.rvAvatarFrame = rvAvatarFrame;
    this.tvAvatarFrameCancel = tvAvatarFrameCancel;
    this.tvAvatarFrameTitle = tvAvatarFrameTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the call
    // returns the layout's own root rather than the parent, and that root is what bind needs. A
    // true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_my_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAvatarFrameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvAvatarFrame;
      RecyclerView rvAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tvAvatarFrameCancel;
      RoundTextView tvAvatarFrameCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarFrameCancel == null) {
        break missingId;
      }

      id = R.id.tvAvatarFrameTitle;
      AppCompatTextView tvAvatarFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarFrameTitle == null) {
        break missingId;
      }

      // Building the holder here requires the view passed to bind to be a LinearLayoutCompat; any
      // other root type throws ClassCastException after all three children were found.
      return new DialogMyAvatarFrameBinding((LinearLayoutCompat) rootView, rvAvatarFrame,
          tvAvatarFrameCancel, tvAvatarFrameTitle);
    }
    // This is reached only by a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
