/*
 * Open factory whose default createPresenter returns a fresh base PagingPresenter.
 */
package novel.app.core.paging

open class PagingFactory {
    open fun createPresenter(): PagingPresenter? = PagingPresenter()
}
