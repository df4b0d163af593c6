/*
 * Binds the dialog_my_avatar_action layout, rooted in a LinearLayoutCompat, to typed fields for
 * its four text views and two divider views. inflate hands the inflated root to bind, which checks
 * each id in turn and either returns a binding with every field non-null or throws naming the
 * first id it could not find.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.module.tools.model_base.view.round.RoundTextView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class DialogMyAvatarActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundTextView tvAvatarCancel;

  @NonNull
  public final AppCompatTextView tvAvatarChooseFrame;

  @NonNull
  public final AppCompatTextView tvAvatarChooseFromAlbum;

  @NonNull
  public final AppCompatTextView tvAvatarTakePhoto;

  /**
   * Dividers are held as plain View, so any view type with these ids satisfies the lookup.
   */
  @NonNull
  public final View vAvatarActionDivider;

  @NonNull
  public final View vAvatarFrameDivider;

  /**
   * Private; reached only from bind once all six views are found.
   */
  private DialogMyAvatarActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundTextView tvAvatarCancel, @NonNull AppCompatTextView tvAvatarChooseFrame,
      @NonNull AppCompatTextView tvAvatarChooseFromAlbum,
      @NonNull AppCompatTextView tvAvatarTakePhoto, @NonNull View vAvatarActionDivider,
      @NonNull View vAvatarFrameDivider) {
    this.rootView = rootView;
    this.tvAvatarCancel = tvAvatarCancel;
    this.tvAvatarChooseFrame = tvAvatarChooseFrame;
    this.tvAvatarChooseFromAlbum = tvAvatarChooseFromAlbum;
    this.tvAvatarTakePhoto = tvAvatarTakePhoto;
    this.vAvatarActionDivider = vAvatarActionDivider;
    this.vAvatarFrameDivider = vAvatarFrameDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAvatarActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent without attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAvatarActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false every time; attachment, when asked for, is the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_my_avatar_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAvatarActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order written; if tvAvatarCancel and tvAvatarChooseFrame are found but
    // tvAvatarChooseFromAlbum is not, id stays R.id.tvAvatarChooseFromAlbum and that name goes
    // into the exception.
    missingId: {
      id = R.id.tvAvatarCancel;
      // The generic lookup returns whatever view has this id, so a view of another class under
      // this id fails with ClassCastException at this assignment.
      RoundTextView tvAvatarCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarCancel == null) {
        break missingId;
      }

      id = R.id.tvAvatarChooseFrame;
      AppCompatTextView tvAvatarChooseFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarChooseFrame == null) {
        break missingId;
      }

      id = R.id.tvAvatarChooseFromAlbum;
      AppCompatTextView tvAvatarChooseFromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarChooseFromAlbum == null) {
        break missingId;
      }

      id = R.id.tvAvatarTakePhoto;
      AppCompatTextView tvAvatarTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTakePhoto == null) {
        break missingId;
      }

      id = R.id.vAvatarActionDivider;
      View vAvatarActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarActionDivider == null) {
        break missingId;
      }

      id = R.id.vAvatarFrameDivider;
      View vAvatarFrameDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarFrameDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws.
      return new DialogMyAvatarActionBinding((LinearLayoutCompat) rootView, tvAvatarCancel,
          tvAvatarChooseFrame, tvAvatarChooseFromAlbum, tvAvatarTakePhoto, vAvatarActionDivider,
          vAvatarFrameDivider);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
