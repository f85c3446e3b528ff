/*
 * Base holder for an app's display name, package name and checked flag, all filled in through
 * setters. toString returns the name so the object can show itself as text.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

abstract public class MyApp
{
    private String strName;
    private String strPackageName;
    private boolean isChecked;

    public String getName() {
        return strName;
    }

    public String getPackageName() {
        return strPackageName;
    }

    public void setChecked(boolean isChecked)
    {
        this.isChecked = isChecked;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public void setPkgName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    @Override
    public String toString() {
        return strName;
    }
}
