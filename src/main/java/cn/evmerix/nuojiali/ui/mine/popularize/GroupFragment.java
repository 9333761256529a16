/*
 * Shows one tab page of a team list. newInstance stores the tab position in the fragment
 * arguments. onCreateView inflates the layout, passes it through the base class's setContentView,
 * binds the views, sets up the RecyclerView and adapter, and then calls firstLoad. onDestroyView
 * releases the ButterKnife binding.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyGroupAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

/**
 * 团队--分页
 */
public class GroupFragment extends BaseListLoadMoreFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private MyGroupAdapter mAdapter;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    public static GroupFragment newInstance(int position) {
        Bundle args = new Bundle();
        // The position goes into the arguments Bundle, so it survives fragment recreation.
        // firstLoad reads it back through getArguments.
        args.putInt("position", position);
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_group, container, false);
        // The view returned by the base class's setContentView replaces the inflated one, and that
        // returned view is what gets bound and returned.
        v = setContentView(v);
        unbinder = ButterKnife.bind(this, v);
        initRecyclerView();
        // firstLoad uses mAdapter, so it has to come after initRecyclerView.
        firstLoad();
        return v;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.divide_line))
                .size(1)
                .build());
        mAdapter = new MyGroupAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    public void firstLoad() {
        super.firstLoad();
        // The switch has only a default branch, so every position takes the same path. That path
        // appends three entries to the adapter's list and then calls notifyDataSetChanged so the
        // list redraws.
        switch (getArguments().getInt("position")) {
            default:
                mAdapter.entities.add(new Object());
                mAdapter.entities.add(new Object());
                mAdapter.entities.add(new Object());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void loadMore() {
        super.loadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
