/*
 * Sign record callbacks, which report an empty result apart from a failure.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.SignRecordBean;

import app.base.view.BaseView;

public interface SignRecordView extends BaseView {

    void showListsError(int code, String message);

    void showListsEmpty();

    void showRecordLists(SignRecordBean signRecords);

}
