package app.base.view;

public interface BaseView {
    /** Marks the end of a request. */
    void complete();

    void showErrorView();
}
