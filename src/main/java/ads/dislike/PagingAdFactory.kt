/*
 * Supplies a paging presenter that ties an AdService to the presenter lifecycle and appends an ad
 * paging processor. The service is taken from the client in attach, started in onStart, destroyed
 * in onDestroy and dropped in onDetach, each after the base class call. Because every use goes
 * through a safe call, start and destroy do nothing before attach or after onDetach.
 */
package ads.dislike

import com.bytedance.novel.proguard.AdPagingProcessor
import com.bytedance.novel.proguard.AdService
import com.bytedance.novel.proguard.PageClient
import com.bytedance.novel.proguard.PagingProcessor
import novel.app.core.paging.PagingFactory
import novel.app.core.paging.PagingPresenter

class PagingAdFactory : PagingFactory() {

    override fun createPresenter(): PagingPresenter? {
        return PagingAdPresenter()
    }

    private class PagingAdPresenter : PagingPresenter() {
        private var service: AdService? = null

        override fun attach(client: PageClient) {
            super.attach(client)
            service = client.getService(AdService::class.java)
        }

        /**
         * The service is destroyed only if onDestroy runs before onDetach, since onDetach clears
         * the reference.
         */
        override fun onDestroy() {
            super.onDestroy()
            service?.destroy()
        }

        override fun onDetach() {
            super.onDetach()
            service = null
        }

        override fun addPagingProcessors(pagingProcessorList: ArrayList<PagingProcessor>) {
            super.addPagingProcessors(pagingProcessorList)
            // AdPagingProcessor is appended after the base processors.
            pagingProcessorList.add(AdPagingProcessor())
        }

        override fun onStart() {
            super.onStart()
            service?.start()
        }
    }

}
