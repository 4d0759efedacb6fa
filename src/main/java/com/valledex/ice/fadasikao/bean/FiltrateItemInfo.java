/*
 * Nested read-only holder for course filter groups: each Items entry is one group, and its Options
 * are the choices, each with an id and a name.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 网络课程的筛选条件：每组一个items项，组内为可选项
 */
public class FiltrateItemInfo {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private List<Options> options;

        public List<Options> getOptions() {
            return options;
        }

        public static class Options {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
