/*
 * Shows a points balance above one page of point-flow records, reusing the recharge-history
 * layout. onCreate binds the views and keeps the Unbinder, then init creates the repository and
 * sizes the balance text. initRecyclerView fetches the balance through getIntergal behind a
 * loading view and sets up the list. loadData then fetches flows through getIntergalFlows. The
 * flow list is replaced as a whole, and the layout's own emptyView is shown or hidden from its
 * size.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.account.IntergalBean;
import cn.evmerix.data.data.bean.account.IntergalFlowsBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyIntegralRVAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * 描述：我的积分
 */
public class MyIntegralActivity extends BaseListLoadMoreActivity {
    /**
     * Held so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    RelativeLayout mEmptyView;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_desc)
    TextView mTvMoneyDesc;

    private MemberRepository mMemberRepository;
    private MyIntegralRVAdapter mAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyIntegralActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the wallet screen; init hides the amount description view that
        // this layout contains.
        setContentView(R.layout.activity_recharge_history);
        unbinder = ButterKnife.bind(this);
        init();
        initRecyclerView();
        loadData();
    }

    private void init() {
        mMemberRepository = new MemberRepository();
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvMoneyDesc.setVisibility(View.GONE);
        // 20sp is converted to pixels by CommonUtil and applied as a pixel size.
        mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.convertSpToPixel(20, this));

        mTvMoneyDesc.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The loading view covers the balance request; onSuccess, onError and onComplete each hide
        // it.
        getBaseLoadingView().showLoading();
        mMemberRepository.getIntergal(new DataListCallBack<IntergalBean>() {
            @Override
            public void onSuccess(ListData<IntergalBean> response) {
                if (response.getList() != null && !response.getList().isEmpty()) {
                    // Only the first entry's available value is shown. The (int) cast drops any
                    // fraction, so 12.7 displays as 12; a null or empty list shows 0.
                    mTvMoney.setText(String.valueOf((int) response.getList().get(0).getAvailable()));
                } else {
                    mTvMoney.setText("0");
                }
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onError(ApiErrorBean response) {
                mTvMoney.setText("0");
                // String.valueOf turns a null info value into the text "null" before it reaches
                // the toast.
                ToastHelper.ShowToast(String.valueOf(response.getInfo()), MyIntegralActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling turned off, the list does not take part in nested scrolling with a
        // parent view.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_background)).size(1).build());
        this.mAdapter = new MyIntegralRVAdapter(this, this.mRecyclerView);
        this.mRecyclerView.setAdapter(mAdapter);
        // The adapter is registered with the base class for load-more, but this screen sets no
        // refresh layout.
        this.setLoadMoreAdapter(this.mAdapter);
    }

    private void loadData() {
        // Runs once at creation with the base class's current page number and length; the result
        // becomes the whole list.
        this.mMemberRepository.getIntergalFlows(this.getPageNumber(), this.getPageLength(), new DataListCallBack<IntergalFlowsBean>() {
            @Override
            public void onSuccess(ListData<IntergalFlowsBean> response) {
                // Replaces the adapter's entities rather than appending to them. A null list reads
                // as an empty one, as in the balance callback.
                mAdapter.entities = response.getList() != null ? response.getList() : new ArrayList<IntergalFlowsBean>();
                mAdapter.notifyDataSetChanged();
                // The layout's emptyView shows only when the list came back empty or the request
                // failed.
                if (mAdapter.entities.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), MyIntegralActivity.this);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bindings are released before the repository is destroyed, and both happen after the
        // base class's onDestroy.
        this.unbinder.unbind();
        this.mMemberRepository.onDestroy();
    }

    /**
     * On this screen the btn_recharge button opens IntegralInstructionActivity.
     */
    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        IntegralInstructionActivity.start(this);
    }


}
