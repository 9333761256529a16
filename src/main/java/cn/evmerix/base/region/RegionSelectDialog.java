/*
 * Shows a three-column province, city and area picker in an AlertDialog. Each column is a
 * NumberPicker whose value is an index into the list for that level, loaded from RegionDataHelper.
 * onCreateDialog builds the view through onCreateView, which fills the lists either around the ids
 * passed to build or from the first province and its first city, and then initView adds listeners
 * so a new province reloads cities and areas and a new city reloads areas. The area column is
 * hidden when a city has no children, and then the confirm button reports area id 0 and an empty
 * name. The database that onCreateView opens is closed in onDestroy.
 */
package cn.evmerix.base.region;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import cn.evmerix.base.R;

import java.util.List;

/**
 * 省市县的选择对话框
 */
public class RegionSelectDialog extends AppCompatDialogFragment {
    /**
     * 地区选择的回调
     */
    private Listener mListener;
    /**
     * 地区数据库查询工具
     */
    private RegionDataHelper mRegionDataHelper;
    /**
     * 地区数据
     */
    private List<RegionBean> provinceListBeen, cityListBeen, areaListBeen;
    /**
     * Each picker's value indexes the list of the same level, so a list and its picker are always
     * replaced together.
     */
    private NumberPicker provinceView, cityView, areaView;
    private int cityAreaId;


    /**
     * Returns this so it can be chained after build.
     */
    public RegionSelectDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 初始化系统参数provinceId, cityId, cityAreaId进行
     */
    public static RegionSelectDialog build(int provinceId, int cityId, int cityAreaId) {
        RegionSelectDialog f = new RegionSelectDialog();
        Bundle args = new Bundle();
        args.putInt("provinceId", provinceId);
        args.putInt("cityId", cityId);
        args.putInt("cityAreaId", cityAreaId);
        f.setArguments(args);
        return f;
    }

    //不设置系统初始参数
    public static RegionSelectDialog build() {
        return new RegionSelectDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择区域")
                .setView(onCreateView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // getValue is an index, so it reads the list that was last loaded into
                            // that picker.
                            RegionBean provinceBean = provinceListBeen.get(provinceView.getValue());
                            RegionBean cityBean = cityListBeen.get(cityView.getValue());
                            int areaId = 0;
                            String area = "";
                            // Visibility marks whether areaListBeen matches the current city; when
                            // hidden the area defaults of 0 and "" are sent.
                            if (areaView.getVisibility() == View.VISIBLE) {
                                RegionBean areaBean = areaListBeen.get(areaView.getValue());
                                areaId = areaBean.getI();
                                area = areaBean.getN();
                            }
                            mListener.onSelect(provinceBean.getI(),
                                    cityBean.getI(),
                                    areaId,
                                    provinceBean.getN(),
                                    cityBean.getN(),
                                    area);
                        }
                    }
                });
        return builder.create();
    }

    /**
     * A public method with no parameters called from onCreateDialog, not the fragment lifecycle
     * onCreateView; it also creates the database helper.
     */
    public View onCreateView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_select_region, null);
        provinceView = (NumberPicker) v.findViewById(R.id.provinceView);
        cityView = (NumberPicker) v.findViewById(R.id.cityView);
        areaView = (NumberPicker) v.findViewById(R.id.areaView);

        // Opened here and closed in onDestroy.
        mRegionDataHelper = new RegionDataHelper(getActivity());
        provinceListBeen = mRegionDataHelper.getProvinceRegionBeans();

        if (getArguments() != null && getArguments().containsKey("provinceId")) {
            int provinceId = getArguments().getInt("provinceId");
            int cityId = getArguments().getInt("cityId");
            int areaId = getArguments().getInt("cityAreaId");
            //子cityBean的父类id==provinceid
            RegionBean cityBean = mRegionDataHelper.getRegionFromId(cityId);
            RegionBean provinceBean = mRegionDataHelper.getRegionFromId(provinceId);

            cityListBeen = mRegionDataHelper.getRegionBeans(cityBean.getP());
            initNumberPickData(cityView, cityListBeen, cityBean.getI());
            // If no province in the list has this id, initNumberPickData leaves the picker on
            // index 0.
            initNumberPickData(provinceView, provinceListBeen, provinceBean.getI());
            //子NumberPickerData的父类id==cityid
            if (areaId > 0) {
                RegionBean areaBean = mRegionDataHelper.getRegionFromId(areaId);
                areaListBeen = mRegionDataHelper.getRegionBeans(areaBean.getP());
                if (areaListBeen.size() > 0) {
                    initNumberPickData(areaView, areaListBeen, areaBean.getI());
                } else {
                    // INVISIBLE keeps the column's space in the layout, so the other two pickers
                    // do not shift.
                    areaView.setVisibility(View.INVISIBLE);
                }
            } else {
                areaView.setVisibility(View.INVISIBLE);
            }
        } else {        //没有初始值
            // Uses the first province and then its first city, so both lists must hold at least
            // one row.
            cityListBeen = mRegionDataHelper.getRegionBeans(provinceListBeen.get(0).getI());
            areaListBeen = mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getI());
            initNumberPickData(cityView, cityListBeen);
            if (areaListBeen.size() > 0) {
                initNumberPickData(areaView, areaListBeen);
            } else {
                areaView.setVisibility(View.INVISIBLE);
            }
            // Filled last but independent of the other two; the no-argument overload selects index
            // 0.
            initNumberPickData(provinceView, provinceListBeen);
        }
        initView();
        return v;
    }

    /**
     * 初始化控件的操作
     */
    private void initView() {
        // A new province resets the city column to index 0, so the areas shown are those of its
        // first city.
        provinceView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RegionBean provinceBean = provinceListBeen.get(newVal);
                cityListBeen = mRegionDataHelper.getRegionBeans(provinceBean.getI());
                initNumberPickData(cityView, cityListBeen);
                areaListBeen = mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getI());
                if (areaListBeen.size() > 0) {
                    initNumberPickData(areaView, areaListBeen);
                    // Shown again because an earlier choice may have hidden it.
                    areaView.setVisibility(View.VISIBLE);
                } else {
                    areaView.setVisibility(View.INVISIBLE);
                }
            }
        });
        cityView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RegionBean cityBean = cityListBeen.get(newVal);
                areaListBeen = mRegionDataHelper.getRegionBeans(cityBean.getI());
                if (areaListBeen.size() > 0) {
                    areaView.setVisibility(View.VISIBLE);
                    initNumberPickData(areaView, areaListBeen);
                } else {
                    areaView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * 初始化picker的数据
     */
    private void initNumberPickData(NumberPicker view, List<RegionBean> bean) {
        initNumberPickData(view, bean, -1);
    }

    /**
     * 初始化picker的数据
     */
    private void initNumberPickData(NumberPicker view, List<RegionBean> bean, int selectId) {
        // Collects the names to display and picks the index whose id equals selectId; if several
        // match, the last one wins, and if none match, index 0 stays.
        String[] values = new String[bean.size()];
        int selectIndex = 0;
        for (int i = 0; i < bean.size(); i++) {
            values[i] = bean.get(i).getN();
            if (bean.get(i).getI() == selectId) {
                selectIndex = i;
            }
        }
        // Resetting the value and the maximum to 0 first keeps a shorter names array from meeting
        // the older, larger range; for example, going from 10 cities to 3 would otherwise leave a
        // maximum of 9 with only 3 names.
        view.setValue(0);
        view.setMaxValue(0);
        view.setDisplayedValues(values);
        view.setMaxValue(values.length - 1);
        view.setMinValue(0);
        view.setValue(selectIndex);
    }


    /**
     * 对话框的回调接口
     */
    public interface Listener {
        /**
         * areaId is 0 and areaName is empty when the chosen city has no areas.
         */
        void onSelect(int provinceId, int cityId, int areaId, String provinceName, String cityName, String areaName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mRegionDataHelper is set only in onCreateView, so this relies on the dialog view having
        // been built.
        mRegionDataHelper.closeDatabase();
    }
}
