/*
 * Runs a keyword search screen. It reads a saved store id and intent extras into one shared
 * TreeMap of query parameters, then either searches at once with a passed keyword or shows the
 * recent-search list and waits for input. Every search entry point (IME action, search button,
 * autocomplete pick, history tap) ends in clickSearch, which records the keyword, removes the old
 * result fragments and calls goSearch to build four fresh SearchFragments on that same map. Only
 * the first fragment is added at once, and the radio group adds or shows the others on demand
 * through switchFragment.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.SearchRadioButton;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.fragment.SearchFragment;
import com.valledex.ice.fadasikao.search.SearchWord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SearchActivity extends BaseActivity {


    private RadioGroup radioGroup;
    /**
     * The four result fragments, rebuilt on every search. It stays null until the first search, so
     * switchFragment does nothing before then.
     */
    private List<SearchFragment> listFragments;
    /**
     * Index into listFragments of the fragment now shown. It is reset to 0 whenever new fragments
     * are built.
     */
    private int currentTabIndex;
    private SearchRadioButton searchRadioButton;
    private FragmentTransaction transaction;
    private ImageButton tv_delect;
    private AutoCompleteTextView et_search;
    private FragmentManager fragmentManager;
    /**
     * Query parameters passed by reference to every SearchFragment. clickSearch edits this map in
     * place rather than replacing it.
     */
    private TreeMap<String, String> treeMap = new TreeMap<>();
    private String keyword;
    /**
     * Static, so it is shared across instances and overwritten by each OnActCreate.
     */
    private static String store_id;
    /**
     * State of the right radio button: 0 when it is not in use, 1 while tab 2 is shown, 2 while
     * tab 3 is shown. It is passed to searchRadioButton after every check change.
     */
    private int flag = 0;
    private TextView tv_delecthistorysearch;
    private ListView lv_searchword;
    private RelativeLayout layout_recentlysearch;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_searchresult;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Yields an empty string when no store id was saved; that value is still stored for
        // category searches.
        SharedPreferences preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
        store_id = preferences.getString("store_id", "");
        findview();
        initKeyListener();
        initAuAdapter();
        setAutoListener();
        initListener();
        addTreeMap();
        getKeyWord();
        setThisTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initKeyListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Search, go and done actions are handled alike. Returning true consumes the
                // action; any other action id returns false and passes through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    LogUtils.e("---------", "我是软键盘");
                    // The check is on the untrimmed text, and the keyword is trimmed only when it
                    // is passed on.
                    if (!TextUtils.isEmpty(et_search.getText()))
                        clickSearch(et_search.getText().toString().trim());
                    else ToastUtil.showToast("请输入关键字！");
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void setAutoListener() {
        et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dropdown rows use simple_list_item_1, whose root view is a TextView, so this
                // cast holds.
                TextView tv = (TextView) view;
                clickSearch(tv.getText().toString().trim());
            }
        });
    }

    private void addTreeMap() {
        // A category search also carries the store id. clickSearch later removes only the category
        // key, so store_id and any teacher entry stay for keyword searches.
        if (getIntent().getStringExtra("category") != null) {
            treeMap.put("category", getIntent().getStringExtra("category"));
            treeMap.put("store_id", store_id);
        }

        if (getIntent().getStringExtra("teacher") != null) {
            treeMap.put("teacher", getIntent().getStringExtra("teacher"));
        }
    }

    /**
     * Rebuilds the fragments from the current treeMap and rebinds the autocomplete list, which may
     * now include a just-saved keyword.
     */
    private void goSearch() {
        addFragment();
        initAuAdapter();
    }

    private void getKeyWord() {
        Intent intent = getIntent();
        if (intent.getStringExtra("keywords") != null) {
            keyword = intent.getStringExtra("keywords");
            goSearch();
        } else {
            // With no extra, keyword holds a prompt that setThisTitle shows as the title, and the
            // recent-search panel is made visible.
            keyword = "请输入课程/书籍";
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            et_search.findFocus();

            layout_recentlysearch.setVisibility(View.VISIBLE);
            tv_delecthistorysearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored history and rebinds the list so it shows what remains.
                    SearchWord.getInstance().delectAll();
                    setSearchWord();
                }
            });
            setSearchWord();
            lv_searchword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView tv_search = (TextView) view;
                    // The chosen word is copied into the box before searching, so the field
                    // matches the title.
                    et_search.setText(tv_search.getText().toString().trim());
                    clickSearch(tv_search.getText().toString().trim());
                }
            });
        }
    }

    private void setSearchWord() {
        // Each call builds a new adapter from a fresh snapshot of the stored words instead of
        // updating the old one.
        String[] searchWord = SearchWord.getInstance().getKeyWord();
        ArrayAdapter<String> adapter = new
                ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, searchWord);
        lv_searchword.setAdapter(adapter);
    }

    private void initAuAdapter() {
        String[] searchWords = SearchWord.getInstance().getKeyWord();
        final ArrayAdapter<String> adapter = new
                ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, searchWords);
        // AutoCompleteTextView raises any threshold below 1 to 1, so suggestions appear after one
        // typed character.
        et_search.setThreshold(0);
        et_search.setAdapter(adapter);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                if (!TextUtils.isEmpty(et_search.getText()))
                    clickSearch(et_search.getText().toString().trim());
                else ToastUtil.showToast("请输入关键字！");
                break;
            case R.id.tvdelect_search:
                et_search.setText("");
                break;
        }
    }

    private void clickSearch(String string) {
        // Hides the dropdown, the history panel and the soft keyboard before the results load.
        et_search.dismissDropDown();
        layout_recentlysearch.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it is called only while the IME reports
        // itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (treeMap.containsKey("category")) {
            treeMap.remove("category");
        }
        keyword = string;
        treeMap.put("keyword", keyword);
        // Saved before goSearch, so initAuAdapter's fresh snapshot includes this keyword.
        SearchWord.getInstance().save(keyword);
        setThisTitle();

        if (listFragments != null) {
            // Loops over exactly four entries, matching the count that addFragment creates.
            for (int i = 0; i < 4; i++) {
                SearchFragment searchFragment = listFragments.get(i);
                if (searchFragment.resultList != null)
                    listFragments.get(i).resultList.clear();
                // Each old fragment has its result list cleared, its pulltorefresh reset to 1 and
                // its adapter notified before removal.
                searchFragment.pulltorefresh = 1;
                if (searchFragment.gridviewAdapter != null)
                    searchFragment.gridviewAdapter.notifyDataSetChanged();
                // Each removal is committed in its own transaction. Fragments for tabs that were
                // never visited are still passed to remove.
                if (fragmentManager != null && listFragments != null) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.remove(searchFragment);
                    transaction.commit();
                }

            }
            listFragments.clear();
        }
        // Reset before goSearch so that index 0 matches the only fragment it adds.
        currentTabIndex = 0;
        // Checking the first radio button afterwards fires the listener: flag becomes 0 and
        // switchFragment(0) does nothing, since currentTabIndex is already 0.
        goSearch();
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

    }


    private void addFragment() {

        // A new list on each call; clickSearch has already removed the previous fragments from the
        // manager.
        this.listFragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each fragment gets its tab index and the same treeMap instance.
            SearchFragment fragment = new SearchFragment(this, i, treeMap);
            listFragments.add(fragment);
        }
        transaction = fragmentManager.beginTransaction();
        // Only tab 0 is added here; switchFragment adds the others into the same container on
        // their first visit.
        transaction.add(R.id.layout_sr, listFragments.get(0));
        transaction.commit();
    }


    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rbleft_sr:
                        flag = 0;
                        switchFragment(0);
                        break;
                    case R.id.rbcenter_sr:
                        flag = 0;
                        switchFragment(1);
                        break;
                    case R.id.rbright_sr:
                        // repeated taps on the right button alternate between tabs 2 and 3
                        radioGroup.clearCheck();
                        if (flag == 0) {
                            flag = 1;
                            switchFragment(2);
                        } else if (flag == 1) {
                            flag = 2;
                            switchFragment(3);
                        } else if (flag == 2) {
                            flag = 1;
                            switchFragment(2);
                        }
                        break;
                }
                searchRadioButton.setFlag(flag);
            }
        });

        setViewClick(R.id.tvdelect_search);
        setViewClick(R.id.ib_search);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(et_search.getText())) tv_delect.setVisibility(View.VISIBLE);
                else tv_delect.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("请输入关键词".equals(keyword)) {
                    et_search.dismissDropDown();
                }

            }
        });
    }

    /**
     * Hides the shown fragment, then adds the target on its first visit or shows it if it was
     * already added. Example: from 0 to 2 the first time, hide 0 and add 2; later from 2 to 0,
     * hide 2 and show 0. The same index, or a call before any search, does nothing.
     */
    private void switchFragment(int tabindex) {
        if (listFragments != null) {
            if (currentTabIndex != tabindex) {
                transaction = fragmentManager.beginTransaction();
                Fragment fromFragment = listFragments.get(currentTabIndex);
                Fragment toFragment = listFragments.get(tabindex);
                if (!toFragment.isAdded()) {
                    transaction.hide(fromFragment).add(R.id.layout_sr, toFragment);
                } else {
                    transaction.hide(fromFragment).show(toFragment);
                }
                transaction.commit();
                currentTabIndex = tabindex;
            }
        }
    }


    private void setThisTitle() {
        // Shows the prompt text until a search stores a real keyword.
        this.setTitle(keyword);
    }

    private void findview() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_sr);
        searchRadioButton = (SearchRadioButton) findViewById(R.id.rbright_sr);
        et_search = (AutoCompleteTextView) findViewById(R.id.et_search);
        tv_delect = (ImageButton) findViewById(R.id.tvdelect_search);
        fragmentManager = getSupportFragmentManager();
        tv_delecthistorysearch = (TextView) findViewById(R.id.tv_delecthistorysearch);
        lv_searchword = (ListView) findViewById(R.id.lv_searchword);
        layout_recentlysearch = (RelativeLayout) findViewById(R.id.layout_recentlysearch);
    }
}
