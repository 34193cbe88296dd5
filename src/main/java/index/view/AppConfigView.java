/*
 * Contract for a screen that shows app configuration data, a loading state and config errors.
 */
package index.view;

import com.aligames.splash.bean.AppConfigBean;

import app.base.view.BaseView;

public interface AppConfigView extends BaseView {

    void showLoadingView();

    void showConfigData(AppConfigBean configData);

    void showConfigDataError(int code, String msg);

}
