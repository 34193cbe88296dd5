package novel.app.core.paging

import com.bytedance.novel.proguard.gf
import com.bytedance.novel.proguard.rb

/** Runs the reader's paging for one client: the base has no processors of its own. */
open class PagingPresenter {
    var client: gf? = null
        private set

    open fun attach(client: gf) {
        this.client = client
    }

    open fun onStart() {}

    open fun onDestroy() {}

    open fun onDetach() {
        client = null
    }

    open fun addPagingProcessors(pagingProcessorList: ArrayList<rb>) {}
}
