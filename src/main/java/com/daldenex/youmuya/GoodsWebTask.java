/*
 * A Runnable bound to the goods screen whose run method does nothing.
 */
package com.daldenex.youmuya;

class GoodsWebTask implements Runnable
{
    final GoodsWebActivity activity;

    GoodsWebTask(GoodsWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
    }
}
