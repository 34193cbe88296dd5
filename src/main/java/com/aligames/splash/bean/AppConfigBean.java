/*
 * Config that Gson fills from the JSON keys adlisttype and kefu_service; an absent key leaves its
 * field null.
 */
package com.aligames.splash.bean;

import com.aligames.base.bean.CustomerServerBean;

public class AppConfigBean {
    private String adlisttype;
    private CustomerServerBean kefu_service;

    public String getAdlisttype() {
        return adlisttype;
    }

    public CustomerServerBean getKefu_service() {
        return kefu_service;
    }
}
