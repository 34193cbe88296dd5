/*
 * Adds nothing to BaseView; UserSessionManager implements it to attach to ApiClient.
 */
package app.user.view;

import app.base.view.BaseView;

public interface BaseUserView extends BaseView {
}
