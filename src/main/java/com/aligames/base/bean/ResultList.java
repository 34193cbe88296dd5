/*
 * Wraps the JSON field "list"; getList returns null when a reply lacks it.
 */
package com.aligames.base.bean;

import java.util.List;

public class ResultList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
