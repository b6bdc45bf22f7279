package com.qx.joymap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps named lists of strings in SharedPreferences, as a size and one entry per index.
 */
public class ListStore {
    private final SharedPreferences prefs;

    public ListStore(Context context) {
        prefs = context.getSharedPreferences("liststore", Context.MODE_PRIVATE);
    }

    public void saveList(List<String> list, String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(name + "_" + i, list.get(i));
        }
        editor.commit();
    }

    public ArrayList<String> loadList(String name) {
        ArrayList<String> list = new ArrayList<String>();
        int size = prefs.getInt(name + "_size", 0);
        for (int i = 0; i < size; i++) {
            list.add(prefs.getString(name + "_" + i, ""));
        }
        return list;
    }
}
