/*
 * Keeps a history of search keywords in the private SharedPreferences file "keyword", reached
 * through one shared instance. Each word is stored as both key and value, so saving a word twice
 * leaves a single entry. Reads return the stored values with no ordering by save time.
 */
package com.valledex.ice.fadasikao.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.valledex.ice.fadasikao.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 保存搜索关键词记录
 */
public class SearchWord {
    private static SearchWord searchWord;

    /**
     * Creates the single instance lazily: check, take the class lock, check again, so two threads
     * that both pass the first test still create only one.
     */
    public static SearchWord getInstance() {
        if (searchWord == null) {
            synchronized (SearchWord.class) {
                if (searchWord == null)
                    searchWord = new SearchWord();
            }
        }

        return searchWord;
    }

    public String[] getKeyWord() {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("keyword", Context.MODE_PRIVATE);

        Map<String, String> map = (Map<String, String>) sp.getAll();

        // Sizing the array to map.size() lets toArray fill it in place; an empty history gives a
        // zero-length array, not null.
        return map.values().toArray(new String[map.size()]);
    }

    public List<String> getListKeyWord() {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("keyword", Context.MODE_PRIVATE);

        Map<String, String> map = (Map<String, String>) sp.getAll();
        return new ArrayList<>(map.values());
    }

    public void save(String word) {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("keyword", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(word, word);
        edit.commit();

    }

    public void delectAll() {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("keyword", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    public void delectWord(String word) {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("keyword", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.remove(word);
        edit.commit();
    }

}
