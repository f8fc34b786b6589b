/*
 * Runnable that asks the search fragment for the page after its current one, using the keyword
 * captured at construction.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

class LoadNextPageTask implements Runnable {

    final InTravelSearchFragment fragment;

    LoadNextPageTask(InTravelSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    private final String keyword;

    @Override
    public void run() {
        fragment.searchGoods(keyword, fragment.page + 1, false);
    }
}
