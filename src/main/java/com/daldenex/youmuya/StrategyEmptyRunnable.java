/*
 * Holds a StrategyWebActivity and is posted to that activity's web view queue by bindData; its run
 * body has no statements.
 */
package com.daldenex.youmuya;

class StrategyEmptyRunnable implements Runnable {
    final StrategyWebActivity activity;

    StrategyEmptyRunnable(StrategyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
