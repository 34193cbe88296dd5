/*
 * Holds the settlement_template object read from JSON, or null when that key is absent.
 */
package com.aligames.stepcount.bean;

public class ReceiveRewardBean {
    private GoldRewardBean settlement_template;

    public GoldRewardBean getSettlement_template() {
        return settlement_template;
    }
}
