/*
 * Results of an account lookup: a match with its invite code, no match with a message, or an
 * exchange message.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.FindAcountResultBean;

import app.base.view.BaseView;

public interface FindAccountView extends BaseView {

    void findResult(FindAcountResultBean findAcountResultBean, String inviteCode);

    void exchangeResult(String msg);

    void findNone(String msg);
}
