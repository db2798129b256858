/*
 * Search screen activity holding a key input, a search trigger, a result list, an empty-result
 * message and a loading bar. onCreate inflates the layout, binds the views, colours the status
 * bar, then builds and starts a SearchPresenter with this activity. The getters expose the bound
 * views.
 */
package com.kl.xyyl.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.DropDownListView;
import com.kl.xyyl.presenter.SearchPresenter;

public class SearchActivity extends BaseActivity {

    /**
     * Set once in onCreate and held only here.
     */
    private SearchPresenter mSearchPresenter;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.et_search_key)
    EditText etSearchKey;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.lv_search_list)
    DropDownListView lvSearchList;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data_view)
    LinearLayout llNoDataView;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come after setContentView and before the presenter starts, since the
        // getters return null until then.
        ButterKnife.inject(this);
        setStatusBar(R.color.gray);
        mSearchPresenter = new SearchPresenter(this);
        mSearchPresenter.start();
    }

    /**
     * Each getter returns its bound view, or null before onCreate has bound them.
     */
    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public LinearLayout getLlBack() {
        return llBack;
    }

    public EditText getEtSearchKey() {
        return etSearchKey;
    }

    public LinearLayout getLlSearch() {
        return llSearch;
    }

    public DropDownListView getLvSearchList() {
        return lvSearchList;
    }

    public TextView getTvNoData() {
        return tvNoData;
    }

    public LinearLayout getLlNoDataView() {
        return llNoDataView;
    }

}
