/*
 * Binds the layout con_condition_indexer_list_check and exposes twelve of its child views as final
 * fields: list, search, recycler and container widgets. Each inflate overload produces the root
 * view and passes it to bind. bind looks up every child by id in a fixed order and stops at the
 * first null. If all are found, it builds the instance through the private constructor. Because an
 * instance exists only after every lookup succeeds, callers can read any field without a null
 * check. getRoot returns the same LinearLayout that was passed to bind.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.xyqcbg.widget.AlphabetView;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.cbgbase.widget.PinnedSectionListView;

public final class ConConditionIndexerListCheckBinding implements ViewBinding {
  /**
   * The root is private and is reached only through getRoot, which returns it as a LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphabetView alphabetview;

  @NonNull
  public final EditText edittextSearch;

  @NonNull
  public final FrameLayout flOptionIndexTitle;

  @NonNull
  public final FlowLayout layoutHistorySearchContainer;

  @NonNull
  public final LinearLayout layoutRecentSearch;

  @NonNull
  public final PinnedSectionListView listview;

  @NonNull
  public final LinearLayout llListContainer;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final RecyclerView rvOptionIndexTitle;

  @NonNull
  public final RecyclerView rvRecentSearch;

  @NonNull
  public final RecyclerView rvSearchList;

  /**
   * The constructor is private, so bind is the only way to get an instance. It does no checking
   * itself and relies on bind having verified that each of the twelve arguments is non-null.
   */
  private ConConditionIndexerListCheckBinding(@NonNull LinearLayout rootView,
      @NonNull AlphabetView alphabetview, @NonNull EditText edittextSearch,
      @NonNull FrameLayout flOptionIndexTitle, @NonNull FlowLayout layoutHistorySearchContainer,
      @NonNull LinearLayout layoutRecentSearch, @NonNull PinnedSectionListView listview,
      @NonNull LinearLayout llListContainer, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSearchContainer, @NonNull RecyclerView rvOptionIndexTitle,
      @NonNull RecyclerView rvRecentSearch, @NonNull RecyclerView rvSearchList) {
    this.rootView = rootView;
    this.alphabetview = alphabetview;
    this.edittextSearch = edittextSearch;
    this.flOptionIndexTitle = flOptionIndexTitle;
    this.layoutHistorySearchContainer = layoutHistorySearchContainer;
    this.layoutRecentSearch = layoutRecentSearch;
    this.listview = listview;
    this.llListContainer = llListContainer;
    this.llSearch = llSearch;
    this.llSearchContainer = llSearchContainer;
    this.rvOptionIndexTitle = rvOptionIndexTitle;
    this.rvRecentSearch = rvRecentSearch;
    this.rvSearchList = rvSearchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionIndexerListCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to turn its XML layout attributes into
    // LayoutParams, so whoever adds it to a view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionIndexerListCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent, which bind needs. The
    // manual addView then attaches it only when asked, and a true flag with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.con_condition_indexer_list_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionIndexerListCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    // Lookups run in the order written below, and the first null decides which id the exception
    // names. For example, if both listview and ll_search are absent, id still holds R.id.listview
    // when the break fires, so the message names listview and ll_search is never looked up.
    missingId: {
      id = R.id.alphabetview;
      AlphabetView alphabetview = ViewBindings.findChildViewById(rootView, id);
      if (alphabetview == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      EditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.fl_option_index_title;
      FrameLayout flOptionIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (flOptionIndexTitle == null) {
        break missingId;
      }

      id = R.id.layout_history_search_container;
      FlowLayout layoutHistorySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistorySearchContainer == null) {
        break missingId;
      }

      id = R.id.layout_recent_search;
      LinearLayout layoutRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentSearch == null) {
        break missingId;
      }

      id = R.id.listview;
      PinnedSectionListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_list_container;
      LinearLayout llListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llListContainer == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.rv_option_index_title;
      RecyclerView rvOptionIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionIndexTitle == null) {
        break missingId;
      }

      id = R.id.rv_recent_search;
      RecyclerView rvRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      // Control reaches this line only when all twelve lookups returned non-null views. The cast
      // needs the layout's top view to be a LinearLayout.
      return new ConConditionIndexerListCheckBinding((LinearLayout) rootView, alphabetview,
          edittextSearch, flOptionIndexTitle, layoutHistorySearchContainer, layoutRecentSearch,
          listview, llListContainer, llSearch, llSearchContainer, rvOptionIndexTitle, rvRecentSearch,
          rvSearchList);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so the
    // message reads like "Missing required view with ID: package:id/rv_search_list" instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what keeps every public field of a built binding
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
