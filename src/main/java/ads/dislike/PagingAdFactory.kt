package ads.dislike

import com.bytedance.novel.proguard.es
import com.bytedance.novel.proguard.et
import com.bytedance.novel.proguard.gf
import com.bytedance.novel.proguard.rb
import novel.app.core.paging.PagingFactory
import novel.app.core.paging.PagingPresenter

class PagingAdFactory : PagingFactory() {

    override fun createPresenter(): PagingPresenter? {
        // Each call returns a new presenter, never null.
        return PagingAdPresenter()
    }

    private class PagingAdPresenter : PagingPresenter() {
        private var service: es? = null

        override fun attach(client: gf) {
            super.attach(client)
            // The service is looked up on attach and cleared on detach. The calls in onStart and
            // onDestroy are skipped while it is null.
            service = client.a(es::class.java)
        }

        override fun onDestroy() {
            super.onDestroy()
            service?.n()
        }

        override fun onDetach() {
            super.onDetach()
            service = null
        }

        override fun addPagingProcessors(pagingProcessorList: ArrayList<rb>) {
            super.addPagingProcessors(pagingProcessorList)
            // et is appended after the base processors.
            pagingProcessorList.add(et())
        }

        override fun onStart() {
            super.onStart()
            service?.m()
        }
    }

}
