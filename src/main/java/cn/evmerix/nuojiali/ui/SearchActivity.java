/*
 * Searches goods as the user types and lists the results. Every text change with non-empty text
 * requests matches from GoodsRepository. A reply replaces the adapter's list only if the box still
 * holds the text the request was sent for, so late replies for earlier keystrokes cannot overwrite
 * newer results. The keyboard's search action only hides the soft keyboard, and cancel closes the
 * screen.
 */
package cn.evmerix.nuojiali.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.SearchAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

public class SearchActivity extends BaseHeadActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.img)
    ImageView mImg;

    private SearchAdapter mSearchAdapter;
    private GoodsRepository mGoodsRepository;

    public SearchActivity() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The repository exists before listeners are attached, so the first text change can use
        // it; it is released in onDestroy.
        mGoodsRepository = new GoodsRepository();
        ButterKnife.bind(this);
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divide_line)).size(1).margin(20, 0).build());
        mSearchAdapter = new SearchAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mSearchAdapter);
    }

    private void initListener() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends no request and leaves the last results on screen.
                if (s.length() != 0) {
                    final String key = s.toString();
                    // The arguments 0 and 20 are fixed and there is no load-more here, so each
                    // keystroke fetches a single batch; the key is copied to a final local so the
                    // callback can compare it later.
                    mGoodsRepository.searchGoods(0, 20, key, new DataListCallBack<GoodsBean>() {
                        @Override
                        public void onSuccess(ListData<GoodsBean> data) {
                            // An answer for an older text than the box shows is dropped.
                            if (!key.equals(mSearchEditText.getText().toString())) {
                                return;
                            }
                            // The list is replaced, not appended, and then fully redrawn.
                            mSearchAdapter.entities = data.getList();
                            mSearchAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(ApiErrorBean response) {
                            ToastHelper.ShowToast(response.getInfo(), SearchActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearchEditText.setOnEditorActionListener(this);
    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is consumed; for any other action, returning false lets the
        // editor's default handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // No request is sent here, because the query already went out from the text watcher;
            // getCurrentFocus only supplies the window token for hiding the keyboard.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoodsRepository.onDestroy();
    }
}
