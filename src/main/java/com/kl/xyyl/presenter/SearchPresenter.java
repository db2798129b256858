/*
 * Runs the search screen. Typing searches after a one-second pause, the search button starts a
 * fresh search, pulling down refreshes page 1, and reaching the bottom loads the next page.
 * CommonApi callbacks only store data and post a message to mHandler, which then updates the list,
 * the empty view and the progress bar. A refresh replaces mSearchItems, while a load-more appends
 * to it.
 */
package com.kl.xyyl.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.kl.xyyl.R;
import com.kl.xyyl.activity.SearchActivity;
import com.kl.xyyl.activity.WebActivity;
import com.kl.xyyl.adapter.SearchAdapter;
import com.kl.xyyl.callback.ResultCallback;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.custom.DropDownListView;
import com.kl.xyyl.entity.SearchItem;
import com.kl.xyyl.util.StringHelper;
import com.kl.xyyl.util.TextHelper;
import com.kl.xyyl.webapi.CommonApi;

import java.util.ArrayList;

public class SearchPresenter implements BasePresenter {

    private SearchActivity mSearchActivity;

    /**
     * Latest text from the search box. It is sent with every request and checked by checkInput.
     */
    private String key;
    private SearchAdapter mSearchAdapter;
    private ArrayList<SearchItem> mSearchItems = new ArrayList<>();
    /**
     * Last page successfully loaded. It is reset to 1 before each new search and advanced only
     * when a load-more returns items.
     */
    private int pageCode = 1;
    private int pageSize = 15;
    private int REFRESH_TYPE = 101;
    private int LOAD_MORE = 102;

    public SearchPresenter(SearchActivity activity) {
        mSearchActivity = activity;
    }

    @Override
    public void start() {
        mSearchActivity.getLlBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchActivity.finish();
            }
        });

        mSearchActivity.getLvSearchList().setOnBottomStyle(true);
        mSearchActivity.getLvSearchList().setOnLoadingMoreListener(new DropDownListView.OnLoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                getData(LOAD_MORE);
            }
        });

        mSearchActivity.getLvSearchList().setOnRefreshListener(new DropDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCode = 1;
                getData(REFRESH_TYPE);
            }
        });

        mSearchActivity.getLvSearchList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent(mSearchActivity, WebActivity.class);
                // The list position is one past the data index, so position 1 opens mSearchItems
                // index 0.
                intent.putExtra(APPCONST.SEARCH_ITEM, mSearchItems.get(position-1));
                mSearchActivity.startActivity(intent);
            }
        });

        mSearchActivity.getLlSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty key searches. The progress bar is shown here, which the typing
                // path does not do.
                if (checkInput()) {
                    pageCode = 1;
                    mSearchActivity.getPbLoading().setVisibility(View.VISIBLE);
                    getData(REFRESH_TYPE);
                }
            }
        });

        mSearchActivity.getEtSearchKey().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each change bumps inputConfirm and records the new count. The thread then waits
                // confirmTime and acts only if no later change has bumped it again. For example,
                // typing a then b within a second gives counts 1 and 2: the first thread sees 2
                // and skips, and only the second one searches. An emptied box clears the results
                // through message 4 instead.
                key = s.toString();
                inputConfirm++;
                final int now = inputConfirm;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(confirmTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (now == inputConfirm) {
                            if (StringHelper.isEmpty(s.toString())) {
                                mHandler.sendMessage(mHandler.obtainMessage(4));
                            } else {
                                pageCode = 1;
                                getData(REFRESH_TYPE);
                            }
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Shows the empty view with the no-results text and leaves the stored items and adapter as
     * they were.
     */
    private void noData() {
        mSearchActivity.getLvSearchList().setVisibility(View.GONE);
        mSearchActivity.getPbLoading().setVisibility(View.GONE);
        mSearchActivity.getLlNoDataView().setVisibility(View.VISIBLE);
        mSearchActivity.getTvNoData().setText("未搜索到相关内容");
    }

    /**
     * Unlike noData, this also clears the stored items and detaches the adapter, so nothing
     * remains from the previous keyword.
     */
    private void noInput() {
        mSearchActivity.getLvSearchList().setVisibility(View.GONE);
        mSearchActivity.getPbLoading().setVisibility(View.GONE);
        mSearchActivity.getLlNoDataView().setVisibility(View.VISIBLE);
        mSearchItems.clear();
        mSearchActivity.getLvSearchList().setAdapter(null);
        mSearchActivity.getTvNoData().setText("请输入关键词，搜索您感兴趣的内容");
    }

    private void initSearchList() {
        // An empty result shows the no-results view; otherwise a new adapter is built over
        // mSearchItems. In both cases the pull-refresh state and progress bar are reset.
        if (mSearchItems == null || mSearchItems.size() == 0) {
            noData();
        } else {
            mSearchAdapter = new SearchAdapter(mSearchActivity, R.layout.listview_search_item, mSearchItems);
            mSearchActivity.getLvSearchList().setAdapter(mSearchAdapter);
            mSearchActivity.getLvSearchList().setVisibility(View.VISIBLE);
            mSearchActivity.getLlNoDataView().setVisibility(View.GONE);
        }

        mSearchActivity.getLvSearchList().onPullRefreshComplete();
        mSearchActivity.getPbLoading().setVisibility(View.GONE);
    }

    private void loadMore() {
        // Needs an earlier refresh to have built mSearchAdapter.
        mSearchAdapter.notifyDataSetChanged();
        mSearchActivity.getLvSearchList().onUpLoadingComplete();
    }

    private void getData(final int type) {
        // For example, with pageCode 2, load-more requests page 3 of 15 items; refresh has set
        // pageCode to 1 and requests page 1.
        int page = pageCode;
        if (type == LOAD_MORE) {
            page++;
        }

        CommonApi.search(key, page, pageSize, new ResultCallback() {
            @Override
            public void onFinish(Object o, int code) {
                // Code 0 is success. A load-more that returns no items posts 3 and leaves pageCode
                // unchanged. One that returns items advances pageCode and appends them.
                if (code == 0) {
                    ArrayList<SearchItem> searchItems = (ArrayList<SearchItem>) o;
                    if (type == REFRESH_TYPE) {
                        mSearchItems = searchItems;
                        mHandler.sendMessage(mHandler.obtainMessage(1));
                    } else {
                        if (searchItems.size() == 0) {
                            mHandler.sendMessage(mHandler.obtainMessage(3));
                        } else {
                            pageCode++;
                            mSearchItems.addAll(searchItems);
                            mHandler.sendMessage(mHandler.obtainMessage(2));
                        }
                    }
                } else {
                    // A nonzero code empties the results, shows the code, and redraws as a
                    // refresh, ending in the no-results view.
                    mSearchItems.clear();
                    TextHelper.showText("请求错误！" + code);
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }
            }

            @Override
            public void onError(Exception e) {
                // Timeouts and unknown hosts are detected by the exception's text and get the
                // network message; other exceptions get the server message.
                if (e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException"))
                    TextHelper.showText("网络连接超时，请检查网络");
                else
                    TextHelper.showText("服务器错误");

                mSearchItems.clear();
                mHandler.sendMessage(mHandler.obtainMessage(1));
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 rebuilds the list and 2 redraws after an append. Message 3 ends both
            // loading states with a no-more-data notice, 4 shows the empty-input view, and 5 shows
            // the progress bar.
            switch (msg.what) {
                case 1:
                    initSearchList();
                    break;
                case 2:
                    loadMore();
                    break;
                case 3:
                    mSearchActivity.getLvSearchList().onUpLoadingComplete();
                    mSearchActivity.getLvSearchList().onPullRefreshComplete();
                    TextHelper.showText("没有更多的数据");
                    break;
                case 4:
                    noInput();
                    break;
                case 5:
                    mSearchActivity.getPbLoading().setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Counter of text changes used by the typing debounce, plus its wait time in milliseconds.
     */
    private int inputConfirm = 0;
    private int confirmTime = 1 * 1000;

    private boolean checkInput() {
        boolean valid = true;
        // An empty key, as judged by StringHelper.isEmpty, shows a prompt and makes this return
        // false.
        if (StringHelper.isEmpty(key)) {
            TextHelper.showText("关键字不能为空");
            valid = false;
        }
        return valid;
    }
}
