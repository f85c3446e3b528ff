/*
 * Extends the app entry with a cache size and a sort order, both -1 until set. getDisplayedSize
 * returns the same value as getCacheSize.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

public class MyMyAppCache extends MyApp implements Comparable
{
    private long cacheSize=-1;
    private int order=-1;
    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * When this entry's order is 0 or more, orders are compared: with 2 here and 5 in object it
     * returns 3, which puts higher orders first. Otherwise cache sizes are compared, largest
     * first.
     */
    public int compareTo(MyMyAppCache object)
    {
        if(this.order >= 0)
            return object.getOrder() - this.order;

        return Long.compare(object.getCacheSize(), this.cacheSize);
    }

    public long getDisplayedSize()
    {
        return cacheSize;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(Object o)
    {
        return 0;
    }
}
