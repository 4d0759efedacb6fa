/*
 * Three equal NumberPickers show provinces, cities and districts, and lists holds the Province
 * list behind each picker at the same index. Each level is fetched on a new thread and applied on
 * the main thread by setList. setList selects the first entry and then loads the next level for
 * it, so one province answer leads to a city load and then a district load. Moving the province or
 * city picker restarts this chain from the level below.
 */
package com.valledex.ice.fadasikao.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.valledex.ice.fadasikao.bean.Province;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.SynHttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级选择器：列表从服务器同步读取（在子线程中），选中上一级后读取下一级
 */
public class AreaPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final List<List<Province>> lists = new ArrayList<>();
    /**
     * Background loads post their results here, because the pickers may only be changed on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps the picker's inner text field from taking focus, so values are chosen by
            // scrolling rather than typed.
            pickers[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(this);
            addView(pickers[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            lists.add(new ArrayList<Province>());
        }
        load(0, null);
    }

    /** 选中的省、市、区（按此顺序，总是三项；某一级没有可选项时为id和名称都为空的一项） */
    public List<Province> getAreaList() {
        List<Province> area = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Province p = getSelected(i);
            area.add(p != null ? p : new Province());
        }
        return area;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the province and city pickers trigger a load; a change in the district picker needs
        // nothing more.
        for (int level = 0; level < 2; level++) {
            if (picker == pickers[level] && getSelected(level) != null) {
                load(level + 1, getSelected(level).getId());
            }
        }
    }

    private Province getSelected(int level) {
        List<Province> list = lists.get(level);
        int index = pickers[level].getValue();
        // An empty level still shows one blank entry at index 0; that index is past the end of the
        // empty list, so null is returned.
        return index < list.size() ? list.get(index) : null;
    }

    /** 读取第level级（0省 1市 2区）的列表，parentId为上一级的id */
    private void load(final int level, final String parentId) {
        // Clears this level at once and, through setList, every level below it, so old names
        // cannot be picked while the request runs.
        setList(level, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SynHttpHandler<Province> handler = new SynHttpHandler<Province>() {
                };
                MyHttpRequest request = MyHttpRequest.getInstance();
                final List<Province> list;
                if (level == 0) {
                    list = request.getProvinceListSyn(getContext(), handler);
                } else if (level == 1) {
                    list = request.getCityListSyn(getContext(), parentId, handler);
                } else {
                    list = request.getCountyListSyn(getContext(), parentId, handler);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 上一级已改选时丢弃这次结果
                        Province parent = level > 0 ? getSelected(level - 1) : null;
                        // Example: cities of province A are requested, then the user picks B; when
                        // A's cities arrive, parentId is A's id but B is selected, so the result
                        // is dropped and B's own load fills the picker. Province answers are
                        // always applied.
                        if (level == 0 || (parent != null && parentId.equals(parent.getId()))) {
                            setList(level, list);
                        }
                    }
                });
            }
        }).start();
    }

    /** 显示一级列表并选中第一项，下一级随之读取或清空 */
    private void setList(int level, List<Province> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        lists.set(level, list);
        // Keeps at least one slot, so an empty list shows a single blank entry; for a filled list
        // names[0] is overwritten.
        String[] names = new String[Math.max(1, list.size())];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        NumberPicker picker = pickers[level];
        // Displayed values are cleared before the range changes and set again afterwards, so the
        // old array never has to fit the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // setValue does not fire onValueChange, so the next level is loaded explicitly below.
        picker.setValue(0);
        if (level < 2) {
            // An empty level clears the levels under it instead of asking the server with no
            // parent.
            if (list.isEmpty()) {
                setList(level + 1, null);
            } else {
                load(level + 1, list.get(0).getId());
            }
        }
    }
}
