/*
 * Advances the fragment's plan-product carousel by one step on the UI thread: picks the next
 * product, toggles hasProducts, shows that product and flips the view flipper.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import com.cyrodex.idaishu.bean.ProductUserExe;

class FlipRunnable implements  Runnable {
    final WeatherRefreshTask task;

    FlipRunnable(WeatherRefreshTask weatherRefreshTask) {
        this.task = weatherRefreshTask;
    }

    @Override
    public void run() {
        // Wraps to 0 after the last item: with 3 products, index 2 becomes 0.
        task.fragment.selectedIndex = task.fragment.selectedIndex + 1 == task.fragment.planProducts.size() ? 0 : task.fragment.selectedIndex + 1;
        task.fragment.hasProducts = !task.fragment.hasProducts;
        task.fragment.showProduct(task.fragment.hasProducts, (ProductUserExe) task.fragment.planProducts.get(task.fragment.selectedIndex));
        task.fragment.flipper.showNext();
    }

}
