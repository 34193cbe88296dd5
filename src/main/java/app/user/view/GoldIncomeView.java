/*
 * Callbacks for gold-income details and exchanges, with separate error methods so a failed detail
 * load and a failed exchange are reported apart.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.GoldIncomeDetails;

import app.base.view.BaseView;

/**
 * <p>
 *     View层
 */
public  interface GoldIncomeView extends BaseView {

    void showDetails(GoldIncomeDetails details);

    void showDetailsError(int code,String message);
    void showExchangeError(int code,String message);
    void showExchangeSuccess();
}
