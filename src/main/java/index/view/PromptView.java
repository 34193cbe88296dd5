/*
 * Contract for showing a prompt with a message, title and two button labels.
 */
package index.view;

import app.base.view.BaseView;

public interface PromptView extends BaseView {

    void showPrompt(String msg, String title, String confirm, String cancel);

}
