/*
 * Binds the dialog_my_nickname layout to typed references for its edit field, its image-view
 * cancel control, its confirm text and its title. The inflate overloads create the view tree and
 * delegate to bind. bind resolves the four children in a fixed order and returns a holder only
 * when all are present; otherwise it throws with the resource name of the first absent id. Callers
 * use getRoot as the dialog content and the public fields to read the entered nickname or to
 * attach click handling.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.module.tools.model_base.view.round.RoundConstraintLayout;
import com.base.module.tools.model_base.view.round.RoundEditText;
import com.base.module.tools.model_base.view.round.RoundTextView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class DialogMyNicknameBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final RoundEditText etNickName;

  @NonNull
  public final AppCompatImageView tvNickNameCancel;

  @NonNull
  public final RoundTextView tvNickNameConfirm;

  @NonNull
  public final AppCompatTextView tvNickNameTitle;

  /**
   * The constructor is private, so every instance comes from bind and holds four non-null children
   * found under the same root.
   */
  private DialogMyNicknameBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundEditText etNickName, @NonNull AppCompatImageView tvNickNameCancel,
      @NonNull RoundTextView tvNickNameConfirm, @NonNull AppCompatTextView tvNickNameTitle) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.tvNickNameCancel = tvNickNameCancel;
    this.tvNickNameConfirm = tvNickNameConfirm;
    this.tvNickNameTitle = tvNickNameTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the value returned here is always the
    // inflated root and never the parent; passing a parent still lets the root pick up that
    // parent's layout parameters.
    View root = inflater.inflate(R.layout.dialog_my_nickname, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyNicknameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several children are absent the error names the
      // edit field first. For example, with both etNickName and tvNickNameTitle missing, the block
      // breaks here and the message reports etNickName only.
      id = R.id.etNickName;
      RoundEditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.tvNickNameCancel;
      AppCompatImageView tvNickNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameCancel == null) {
        break missingId;
      }

      id = R.id.tvNickNameConfirm;
      RoundTextView tvNickNameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameConfirm == null) {
        break missingId;
      }

      id = R.id.tvNickNameTitle;
      AppCompatTextView tvNickNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameTitle == null) {
        break missingId;
      }

      // The root must be a RoundConstraintLayout, or this cast throws ClassCastException.
      return new DialogMyNicknameBinding((RoundConstraintLayout) rootView, etNickName,
          tvNickNameCancel, tvNickNameConfirm, tvNickNameTitle);
    }
    // At this point id is the id of the lookup that failed, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
