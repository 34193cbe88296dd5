package novel.app.core.paging

import com.bytedance.novel.proguard.PageClient
import com.bytedance.novel.proguard.PagingProcessor

/** Runs the reader's paging for one client: the base has no processors of its own. */
open class PagingPresenter {
    var client: PageClient? = null
        private set

    open fun attach(client: PageClient) {
        this.client = client
    }

    open fun onStart() {}

    open fun onDestroy() {}

    open fun onDetach() {
        client = null
    }

    open fun addPagingProcessors(pagingProcessorList: ArrayList<PagingProcessor>) {}
}
