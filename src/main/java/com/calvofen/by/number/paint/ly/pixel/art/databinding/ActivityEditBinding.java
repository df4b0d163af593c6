/*
 * Holds typed references to the views of the activity_edit layout so callers reach them without
 * findViewById. inflate builds the layout and passes its root to bind, which looks up each
 * required child by id in a fixed order and wraps the two included layouts in their own bindings.
 * It either returns a complete binding or throws naming the first id not found. The root
 * ConstraintLayout doubles as editTotalLayout.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.RocketMaskView;

public final class ActivityEditBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animViewColorLayout;

  /**
   * ViewStub fields are placeholders; once a stub is inflated it is removed from the hierarchy and
   * replaced by its layout, so the field then no longer points to a displayed view.
   */
  @NonNull
  public final ViewStub editFreePaintPDFRootLayout;

  @NonNull
  public final ViewStub editFreePaintSvgRootLayout;

  /**
   * Included layouts are held as their own bindings, so their children are reached through this
   * field rather than directly.
   */
  @NonNull
  public final IncludeNetworkErrorViewBinding editIncludeErrorLayout;

  @NonNull
  public final LayoutPreviewLayoutBinding editIncludePreviewLayout;

  @NonNull
  public final ViewStub editPathBlockPathRootLayout;

  @NonNull
  public final ViewStub editPathIncludeBg;

  @NonNull
  public final ViewStub editPathSvgPathRootLayout;

  @NonNull
  public final ConstraintLayout editRootLayout;

  /**
   * Same object as rootView, since bind fills it from the root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout editTotalLayout;

  @NonNull
  public final AppCompatImageView idBack;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final RocketMaskView rocketMaskView;

  @NonNull
  public final ViewStub viewPropsHintStart;

  @NonNull
  public final ViewStub viewStubFreePaintToolsLayout;

  @NonNull
  public final ViewStub viewStubPaintFinishLayout;

  @NonNull
  public final ViewStub viewStubPaintToolsLayout;

  @NonNull
  public final ViewStub viewStubPreviewWallpaper;

  @NonNull
  public final ViewStub vsGuessTips;

  @NonNull
  public final ViewStub vsReadFileState;

  /**
   * Private; bind is the only path that builds an instance, after every view has been found.
   */
  private ActivityEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animViewColorLayout, @NonNull ViewStub editFreePaintPDFRootLayout,
      @NonNull ViewStub editFreePaintSvgRootLayout,
      @NonNull IncludeNetworkErrorViewBinding editIncludeErrorLayout,
      @NonNull LayoutPreviewLayoutBinding editIncludePreviewLayout,
      @NonNull ViewStub editPathBlockPathRootLayout, @NonNull ViewStub editPathIncludeBg,
      @NonNull ViewStub editPathSvgPathRootLayout, @NonNull ConstraintLayout editRootLayout,
      @NonNull ConstraintLayout editTotalLayout, @NonNull AppCompatImageView idBack,
      @NonNull AppCompatImageView ivMusic, @NonNull RocketMaskView rocketMaskView,
      @NonNull ViewStub viewPropsHintStart, @NonNull ViewStub viewStubFreePaintToolsLayout,
      @NonNull ViewStub viewStubPaintFinishLayout, @NonNull ViewStub viewStubPaintToolsLayout,
      @NonNull ViewStub viewStubPreviewWallpaper, @NonNull ViewStub vsGuessTips,
      @NonNull ViewStub vsReadFileState) {
    this.rootView = rootView;
    this.animViewColorLayout = animViewColorLayout;
    this.editFreePaintPDFRootLayout = editFreePaintPDFRootLayout;
    this.editFreePaintSvgRootLayout = editFreePaintSvgRootLayout;
    this.editIncludeErrorLayout = editIncludeErrorLayout;
    this.editIncludePreviewLayout = editIncludePreviewLayout;
    this.editPathBlockPathRootLayout = editPathBlockPathRootLayout;
    this.editPathIncludeBg = editPathIncludeBg;
    this.editPathSvgPathRootLayout = editPathSvgPathRootLayout;
    this.editRootLayout = editRootLayout;
    this.editTotalLayout = editTotalLayout;
    this.idBack = idBack;
    this.ivMusic = ivMusic;
    this.rocketMaskView = rocketMaskView;
    this.viewPropsHintStart = viewPropsHintStart;
    this.viewStubFreePaintToolsLayout = viewStubFreePaintToolsLayout;
    this.viewStubPaintFinishLayout = viewStubPaintFinishLayout;
    this.viewStubPaintToolsLayout = viewStubPaintToolsLayout;
    this.viewStubPreviewWallpaper = viewStubPreviewWallpaper;
    this.vsGuessTips = vsGuessTips;
    this.vsReadFileState = vsReadFileState;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the id of the lookup in progress, so on a break it names the first absent
    // view in the order written below; if animViewColorLayout exists but
    // editFreePaintPDFRootLayout does not, id is R.id.editFreePaintPDFRootLayout when the block
    // exits.
    missingId: {
      id = R.id.animViewColorLayout;
      // findChildViewById searches the root's descendants but not the root itself; if rootView is
      // not a ViewGroup nothing is found and this first id is reported.
      FrameLayout animViewColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (animViewColorLayout == null) {
        break missingId;
      }

      id = R.id.editFreePaintPDFRootLayout;
      ViewStub editFreePaintPDFRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFreePaintPDFRootLayout == null) {
        break missingId;
      }

      id = R.id.editFreePaintSvgRootLayout;
      ViewStub editFreePaintSvgRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFreePaintSvgRootLayout == null) {
        break missingId;
      }

      id = R.id.editIncludeErrorLayout;
      View editIncludeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editIncludeErrorLayout == null) {
        break missingId;
      }
      // The included layout's bind does its own lookups and can throw for a child missing inside
      // it, before the later ids here are checked.
      IncludeNetworkErrorViewBinding binding_editIncludeErrorLayout = IncludeNetworkErrorViewBinding.bind(editIncludeErrorLayout);

      id = R.id.editIncludePreviewLayout;
      View editIncludePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (editIncludePreviewLayout == null) {
        break missingId;
      }
      // The preview include is bound the same way, so its inner lookup failures also surface from
      // this call.
      LayoutPreviewLayoutBinding binding_editIncludePreviewLayout = LayoutPreviewLayoutBinding.bind(editIncludePreviewLayout);

      id = R.id.editPathBlockPathRootLayout;
      ViewStub editPathBlockPathRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPathBlockPathRootLayout == null) {
        break missingId;
      }

      id = R.id.editPathIncludeBg;
      ViewStub editPathIncludeBg = ViewBindings.findChildViewById(rootView, id);
      if (editPathIncludeBg == null) {
        break missingId;
      }

      id = R.id.editPathSvgPathRootLayout;
      ViewStub editPathSvgPathRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPathSvgPathRootLayout == null) {
        break missingId;
      }

      id = R.id.editRootLayout;
      ConstraintLayout editRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editRootLayout == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because a child search skips the root's own id;
      // a root of another type fails this cast with ClassCastException.
      ConstraintLayout editTotalLayout = (ConstraintLayout) rootView;

      id = R.id.idBack;
      AppCompatImageView idBack = ViewBindings.findChildViewById(rootView, id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.rocketMaskView;
      RocketMaskView rocketMaskView = ViewBindings.findChildViewById(rootView, id);
      if (rocketMaskView == null) {
        break missingId;
      }

      id = R.id.viewPropsHintStart;
      ViewStub viewPropsHintStart = ViewBindings.findChildViewById(rootView, id);
      if (viewPropsHintStart == null) {
        break missingId;
      }

      id = R.id.viewStubFreePaintToolsLayout;
      ViewStub viewStubFreePaintToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubFreePaintToolsLayout == null) {
        break missingId;
      }

      id = R.id.viewStubPaintFinishLayout;
      ViewStub viewStubPaintFinishLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPaintFinishLayout == null) {
        break missingId;
      }

      id = R.id.viewStubPaintToolsLayout;
      ViewStub viewStubPaintToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPaintToolsLayout == null) {
        break missingId;
      }

      id = R.id.viewStubPreviewWallpaper;
      ViewStub viewStubPreviewWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPreviewWallpaper == null) {
        break missingId;
      }

      id = R.id.vsGuessTips;
      ViewStub vsGuessTips = ViewBindings.findChildViewById(rootView, id);
      if (vsGuessTips == null) {
        break missingId;
      }

      id = R.id.vsReadFileState;
      ViewStub vsReadFileState = ViewBindings.findChildViewById(rootView, id);
      if (vsReadFileState == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as editTotalLayout.
      return new ActivityEditBinding((ConstraintLayout) rootView, animViewColorLayout,
          editFreePaintPDFRootLayout, editFreePaintSvgRootLayout, binding_editIncludeErrorLayout,
          binding_editIncludePreviewLayout, editPathBlockPathRootLayout, editPathIncludeBg,
          editPathSvgPathRootLayout, editRootLayout, editTotalLayout, idBack, ivMusic,
          rocketMaskView, viewPropsHintStart, viewStubFreePaintToolsLayout,
          viewStubPaintFinishLayout, viewStubPaintToolsLayout, viewStubPreviewWallpaper,
          vsGuessTips, vsReadFileState);
    }
    // Turns the numeric id into its full resource name for the message; an id with no resource
    // entry makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
