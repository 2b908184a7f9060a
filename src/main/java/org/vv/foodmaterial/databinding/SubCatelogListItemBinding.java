/*
 * Binds the views of one sub-catalog list item layout (a LinearLayout root holding a grid, two
 * labels and a RelativeLayout) to typed fields. The inflate methods build the view tree from the
 * layout resource and hand its root to bind. Bind looks up each child by ID, so a returned binding
 * has every field set.
 */
package org.vv.foodmaterial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.vv.custom.MyGridView;
import org.vv.foodmaterial.R;

public final class SubCatelogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView gvSubCatelog;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSubCatelogName;

  @NonNull
  public final RelativeLayout vMore;

  /**
   * Private, so instances come only from bind after all four children were found.
   */
  private SubCatelogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull MyGridView gvSubCatelog, @NonNull TextView tvMore,
      @NonNull TextView tvSubCatelogName, @NonNull RelativeLayout vMore) {
    this.rootView = rootView;
    this.gvSubCatelog = gvSubCatelog;
    this.tvMore = tvMore;
    this.tvSubCatelogName = tvSubCatelogName;
    this.vMore = vMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCatelogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCatelogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's own root, then adds
    // it by hand; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.sub_catelog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCatelogListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gv_sub_catelog;
      MyGridView gvSubCatelog = ViewBindings.findChildViewById(rootView, id);
      if (gvSubCatelog == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_sub_catelog_name;
      TextView tvSubCatelogName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCatelogName == null) {
        break missingId;
      }

      id = R.id.v_more;
      RelativeLayout vMore = ViewBindings.findChildViewById(rootView, id);
      if (vMore == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new SubCatelogListItemBinding((LinearLayout) rootView, gvSubCatelog, tvMore,
          tvSubCatelogName, vMore);
    }
    // Reached only through a break, with id still holding the last ID tried. For example, if the
    // grid is found but the label is not, id is R.id.tv_more, which getResourceName turns into its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
