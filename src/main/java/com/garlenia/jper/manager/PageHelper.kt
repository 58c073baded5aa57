package com.garlenia.jper.manager

/**
 * Page counting for the lists that load PAGE_SIZE items a page (the server's limit): tells the
 * listener whether a result is the first page, a next page, empty, or the last one.
 */
class PageHelper<T>(private val listener: OnPageListener<T>) {

    companion object {
        const val PAGE_SIZE = 10
    }

    var currentPage = 1
        private set

    fun nextPage() {
        currentPage++
    }

    fun resetPage() {
        currentPage = 1
    }

    fun handleResult(list: List<T>?) {
        val data = list ?: emptyList()
        if (currentPage == 1) {
            listener.onFirstPageData(data, currentPage)
            if (data.isEmpty()) {
                listener.onEmptyData()
                return
            }
        } else if (data.isNotEmpty()) {
            listener.onNextPageData(data)
        }
        if (data.size < PAGE_SIZE) {
            listener.onLoadCompleted()
        }
    }

    interface OnPageListener<T> {
        /** The first page replaces what the list showed. */
        fun onFirstPageData(data: List<T>, page: Int)

        fun onNextPageData(data: List<T>)

        /** The first page came back empty. */
        fun onEmptyData()

        /** No more pages. */
        fun onLoadCompleted()
    }
}
